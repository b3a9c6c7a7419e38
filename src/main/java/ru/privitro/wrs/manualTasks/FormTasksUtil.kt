/*
 * Builds the answers and per-point resolutions of a form and turns the resolutions into a
 * percentage result. getResolutions loads missing groups and questions from TaskDb and collects
 * them, and calculateFormResult counts the resolutions that pass. calculateFormResult also drops
 * the form's groups, so a later getResolutions reloads them from TaskDb.
 */
package ru.privitro.wrs.manualTasks

import android.text.TextUtils
import java.math.BigDecimal
import ru.privitro.wrs.core.net.model.forms.AnswerForm
import ru.privitro.wrs.core.net.model.forms.ResolutionBody
import ru.privitro.wrs.core.net.model.forms.TemplateForm
import ru.privitro.wrs.tasks.TaskDb

class FormTasksUtil {
    companion object {
        private const val RESOLUTION_0 = "Вина 0"
        private const val RESOLUTION_OK = "ОК"
        private const val RESOLUTION_OK_ENGLISH = "OK"

        /**
         * Uses childTemplateId when it is non-zero and templateId otherwise. Returns two nulls if
         * the form is null or still has no groups after loading.
         */
        @JvmStatic
        fun getResolutions(templateForm: TemplateForm?, childTemplateId: Int, templateId : Int
        ): Pair<MutableList<AnswerForm>?, MutableList<ResolutionBody>?> {

            if (templateForm != null && templateForm.groups == null) {
                templateForm.groups = TaskDb.getInstance()
                        .getGroupsForm(templateForm.id, if (childTemplateId != 0) childTemplateId else templateId)
            }

            var answers: MutableList<AnswerForm>? = null
            var resolutions: MutableList<ResolutionBody>? = null
            if (templateForm?.groups != null) {
                answers = ArrayList()
                resolutions = ArrayList()
                var lastPointId = 0
                for (group in templateForm.groups) {
                    if (group?.points != null) {
                        for (point in group.points) {

                            // Questions are fetched again when the list is null or empty.
                            if (point != null && (point.questions == null || point.questions.size == 0)) {
                                point.questions = TaskDb.getInstance()
                                        .getQuestionsForm(point.id, if (childTemplateId != 0) childTemplateId else templateId)
                            }

                            if (point?.questions != null) {
                                for (question in point.questions) {
                                    if (question != null) {
                                        val answer = question.answer
                                        answers.add(answer)

                                        // A resolution is recorded only for the first question
                                        // with a non-empty resolution in a run of questions from
                                        // the same point, so each point normally adds at most one
                                        // ResolutionBody.
                                        if (!TextUtils.isEmpty(answer.resolution) && lastPointId != point.id) {

                                            lastPointId = point.id

                                            resolutions.add(ResolutionBody(answer.templateInstanceId, lastPointId, answer.resolution))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return Pair(answers, resolutions)
        }


        /**
         * Counts resolutions equal to RESOLUTION_OK, RESOLUTION_OK_ENGLISH or RESOLUTION_0
         * (ignoring case) as a share of all resolutions. For example, 2 of 3 gives "66.67%", and a
         * null or empty list gives "0.00%".
         */
        @JvmStatic
        fun calculateFormResult(templateForm: TemplateForm, resolutions: List<ResolutionBody>?): String {
            val percent: Double = if (resolutions != null && !resolutions.isEmpty()) {
                var okPointCount = 0
                for (body in resolutions) {
                    val resolution = body.resolution
                    if (RESOLUTION_OK.equals(resolution, true) || RESOLUTION_OK_ENGLISH.equals(resolution, true) || RESOLUTION_0.equals(resolution, true)) {
                        okPointCount++
                    }
                }
                (okPointCount.toDouble() / resolutions.size.toDouble()) * 100.0
            } else {
                0.0
            }
            // Cleared so that the next getResolutions call for this form loads its groups again.
            templateForm.groups = null

            return BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%"
        }

    }
}
