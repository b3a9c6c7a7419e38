/*
 * Shared constants: grade field keys, answer values in Int and Double form, and sync flags, where
 * syncChanged marks local edits and syncOk is the default for missing checklists.
 */
package ru.privitro.wrs.data

const val GRADE_FIELD = "grade"
const val GRADE_TEMPLATE_IS_NULL_FIELD = "template_is_null"

const val valueChangedInt = 300
const val valueAcceptedInt = 400
const val valueMidInt = 200
const val valueNoAnswerInt = 100
const val valueNoDouble = 0.0
const val valueYesInt = 5
const val valueYesDouble = 5.0
const val valueNoAnswerDouble = 100.0
const val valueMiddleDouble = 2.5
const val valueNoInt = 0

const val syncChanged = 1
const val syncOk = 0
const val defaultTime = 5

const val questionTriple = "triple"
