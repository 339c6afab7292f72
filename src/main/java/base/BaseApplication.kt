/*
 * An abstract Application subclass with no members, so it can only be extended, not instantiated.
 */
package base

import android.app.Application

abstract class BaseApplication : Application()
