/*
 * Fills a PointFormModel from the local task database and tells the view when to show progress,
 * data or failure. initForm takes the template form from the database unless the model already has
 * one. When sync is allowed and answers or the template are missing, it asks FormCollectionSync to
 * fetch and save them. onComplete then reruns initForm with sync off, so one call chain makes at
 * most one fetch.
 */
package ru.privitro.wrs.ui.form.point

import ru.privitro.wrs.manualTasks.FormCollectionSync
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.tasks.TaskDb

class PointFormPresenter : BasePresenter<IPointFormView>, FormCollectionSync.FormSyncListener {

    val model: PointFormModel

    constructor(model: PointFormModel) {
        this.model = model
    }

    /**
     *  Получить форму опроса из бд и применить к модели
     */
    fun initForm(needSync: Boolean) {
        if (view != null) {
            view!!.showProgress()
        }
        val db = TaskDb.getInstance()

        if (model.templateForm == null) {
            //если модель пустая (создана заново, а не после ротации)
            model.templateForm = db.getTemplateForm(model.templateInstanceId)
        }
        val forms = db.getAnswerForms(model.templateInstanceId)
        var isEmpty = if(forms == null || forms.size == 0) true else false

        if (needSync && (isEmpty || model.templateForm == null)){

            FormCollectionSync.getAndSaveInstanceForm(model.templateInstanceId, db, this)
        } else {
            getGroups()
            if (view != null) {
                view!!.setTitle(model.templateForm?.name!!)
            }
        }
    }

    /**
     * Дополняем форму опроса списком вопросов
     */
    private fun getGroups() {
        if (model.templateForm != null) {
            // Groups are read using both the template form id and the instance id, and they
            // replace any groups already on the form.
            val answerGroups = TaskDb.getInstance().getGroupsForm(model.templateForm?.id!!, model.templateInstanceId)
            model.templateForm?.groups = answerGroups
        }

        if (view != null) {
            view!!.showData()
        }
        if (view != null) {
            view!!.hideProgress()
        }
    }

    override fun onComplete() {
        initForm(false)
    }

    override fun onError() {
        if (view != null) {
            view!!.hideProgress()
        }
        if (view != null) {
            view!!.finish()
        }
    }
}
