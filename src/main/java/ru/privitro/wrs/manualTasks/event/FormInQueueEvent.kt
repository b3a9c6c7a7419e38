/*
 * Holds whether a form was added to a queue, its position and a nullable TemplateForm.
 */
package ru.privitro.wrs.manualTasks.event

import ru.privitro.wrs.core.net.model.forms.TemplateForm

data class FormInQueueEvent(val wasAddedInQueue: Boolean, val position: Int, val templateForm: TemplateForm?)
