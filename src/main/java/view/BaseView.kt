/*
 * A marker interface: screen views are lifecycle views and add no members.
 */
package view

import ui.LifecycleView

interface BaseView : LifecycleView
