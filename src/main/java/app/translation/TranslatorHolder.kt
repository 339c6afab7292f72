/*
 * Wraps the list of Translator instances as one injectable value.
 */
package app.translation

import app.translator.Translator

public class TranslatorHolder(public val translators: List<Translator>)
