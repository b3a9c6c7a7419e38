/*
 * Holds the navigation and answer state of one question screen within a template form: which group
 * and subgroup point is open, which questions are expanded, and the edit and task identifiers.
 * Only some of its fields travel through a Parcel. The question list, template form, visibility
 * map, started flag and cached point are rebuilt by the caller after restoring. Call setQuestions
 * before initAnswerPositions, and setTemplateForm before getPointForm or
 * getPointsFormForCurrentGroup, because each returns or does nothing while its source is null.
 */
package ru.privitro.wrs.ui.form.question

import android.os.Parcel
import android.os.Parcelable
import ru.privitro.wrs.core.net.model.forms.PointForm
import ru.privitro.wrs.core.net.model.forms.QuestionForm
import ru.privitro.wrs.core.net.model.forms.TemplateForm
import ru.privitro.wrs.core.net.model.forms.VisibilityQuestion

class QuestionFormModel : Parcelable {
    private var groupPosition = 0
    var subgroupPosition = 0
    /**
     * One flag per question, in the same order as the question list; stays null until
     * initAnswerPositions runs with questions set.
     */
    var answerPositions: BooleanArray? = null
        private set
    private var questions: List<QuestionForm>? = null
    private var templateForm: TemplateForm? = null
    var visibilityConditions: MutableMap<Int?, List<VisibilityQuestion>>? = null
        private set
    var isEditable: Boolean = false
    var isWasStarted: Boolean = false
    var positionTask = 0
    var templateInstanceId = 0


    constructor()

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or every value after the
     * first mismatch shifts.
     */
    constructor(parcel: Parcel) : this() {
        groupPosition = parcel.readInt()
        subgroupPosition = parcel.readInt()
        answerPositions = parcel.createBooleanArray()
        isEditable = parcel.readByte() != 0.toByte()
        positionTask = parcel.readInt()
        templateInstanceId = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupPosition)
        parcel.writeInt(subgroupPosition)
        parcel.writeBooleanArray(answerPositions)
        parcel.writeByte((if (isEditable) 1 else 0).toByte())
        parcel.writeInt(positionTask)
        parcel.writeInt(templateInstanceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Resolved lazily from the template form and cached
    fun getPointForm(): PointForm? {
        if (pointForm == null) {
            pointForm = templateForm?.groups?.let {
                it[this.groupPosition]!!.getPoints()!![this.subgroupPosition]
            }
        }
        return pointForm
    }

    fun getQuestions(): List<QuestionForm>? {
        return questions
    }

    fun setQuestions(questions: List<QuestionForm>) {
        this.questions = questions
    }

    fun getPointsFormForCurrentGroup(): MutableList<PointForm>? {
        return templateForm?.groups?.get(this.groupPosition)?.getPoints()
    }

    /**
     * Answers false when the array is missing or position is past its end; a negative position
     * still throws.
     */
    fun getAnswerPosition(position: Int): Boolean {
        return if (answerPositions != null && answerPositions!!.size > position) {
            answerPositions!![position]
        } else false
    }


    /**
     * Replaces any earlier flags with an all-false array sized to the current questions.
     */
    fun initAnswerPositions() {
        if (questions != null) {
            this.answerPositions = BooleanArray(questions!!.size)
        }
    }

    /**
     * Ignored while the array is null; a position outside it throws.
     */
    fun setAnswerPosition(isExpand: Boolean, position: Int) {
        if (answerPositions != null) {
            answerPositions!![position] = isExpand
        }
    }

    fun getTemplateForm(): TemplateForm? {
        return templateForm
    }

    /**
     * Discards any existing conditions and starts from an empty map.
     */
    fun initVisibilityConditions() {
        this.visibilityConditions = HashMap()
    }

    private var pointForm: PointForm? = null

    fun setTemplateForm(templateForm: TemplateForm) {
        this.templateForm = templateForm
    }

    fun getGroupPosition(): Int {
        return groupPosition
    }

    fun setGroupPosition(groupPosition: Int) {
        this.groupPosition = groupPosition
    }

    /**
     * Besides rebuilding instances from a Parcel, it holds the key under which this model is
     * passed between screens.
     */
    companion object CREATOR : Parcelable.Creator<QuestionFormModel> {

        const val QUESTION_FORM_MODEL: String = "QUESTION_FORM_MODEL"
        override fun createFromParcel(parcel: Parcel): QuestionFormModel {
            return QuestionFormModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionFormModel?> {
            return arrayOfNulls(size)
        }
    }
}
