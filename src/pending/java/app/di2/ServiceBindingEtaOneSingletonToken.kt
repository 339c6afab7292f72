package app.di2

import bt.s_2
import fv.o_2

/**
 * Any is recorded as java.lang.Object in the generic superclass signature.
 */
internal class ServiceBindingEtaOneSingletonToken : o_2<s_2<Any>>()
