/*
 * Contract between the point form presenter and its screen, plus the argument keys used to build
 * that screen's Bundle.
 */
package ru.privitro.wrs.ui.form.point

interface IPointFormView {
    fun showProgress()
    fun hideProgress()
    fun setTitle(title: String)
    fun showData()
    fun finish()

    companion object {
        val TEMPLATE_INSTANCE_ID = "TEMPLATE_INSTANCE_ID"
        val TEMPLATE_FORM = "TEMPLATE_FORM"
        val IS_EDITABLE = "IS_EDITABLE"
        val POSITION_TASK = "POSITION_TASK"
    }
}
