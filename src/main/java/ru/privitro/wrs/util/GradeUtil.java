package ru.privitro.wrs.util;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class GradeUtil {

	public static final String GRADE_SIMPLE = "simple";

	public static final String GRADE_SUM = "sum";

	public static final String GRADE_SUMMARY = "raw";

	public static final String GRADE_WEIGHTED = "weighted";

	private static final int MAX_WEIGHT = 5;

	/**
	 * Здесь можно добавлять разные способы расчета оценки Рассчитана на
	 * рассчет всех оценок по пользователю и формы.
	 * 
	 * @param gradeType - тип расчета
	 * @param byCategory - флаг расчета по категориям
	 * @param gradeColumn - индексы колонок с оценкой
	 * @param weightColumn - индексы колонок с весом оценки
	 * @param columnNegative - индексы колонок со значение Да/Нет
	 * @param columnCategoryNegative - индексы колонок со значение Да/Нет в категории
	 * @return оценка в зависимости от метода
	 */
	public static float calculateSum(Cursor cursor, final String gradeType, final boolean byCategory, final int gradeColumn, final int weightColumn, final int columnNegative, final int columnCategoryNegative) {
		// The cursor must already be on its first row, and it is left after the last. With
		// byCategory, rows of one category must be adjacent, since a new categoryId resets the
		// running sums and overwrites that category's entry.
		final Map<Integer, Boolean> categoryNegative;
		final Map<Integer, Float> grades;
		final Map<Integer, Float> weights;
		final int categoryIndex;

		// заполняем индексы, нужны для расчета
		if (byCategory) {
			// Throws if the cursor has no categoryId column.
			categoryIndex = cursor.getColumnIndexOrThrow("categoryId");
			categoryNegative = new HashMap<>();
			grades = new HashMap<>();
			weights = new HashMap<>();
		} else {
			categoryNegative = null;
			categoryIndex = -1;
			grades = null;
			weights = null;
		}

		// общие переменные сумма и счетчик
		float grade = 0;
		float weight = 0;

		// флаг расчета средне взвешенной
		final boolean isWeighted = GRADE_WEIGHTED.equals(gradeType);

		/* Текущая категория при обходе. Если Без категории, то = -1 */
		int currentCategory = -1;

		// Обход курсора
		while (!cursor.isAfterLast()) {
			double t_value = cursor.getDouble(gradeColumn);
			float t_weight = cursor.getFloat(weightColumn);
			boolean weightedNegative = false;
			// если есть категории и это новая категория, то сброс счетчиков и
			// всегое в 0
			if (categoryIndex != -1 && currentCategory != cursor.getInt(categoryIndex)) {
				currentCategory = cursor.getInt(categoryIndex);
				weightedNegative = false;
				categoryNegative.put(currentCategory, weightedNegative);
				grade = 0;
				// Only the weighted mode resets weight per category. Other modes divide total
				// grade by a weight summed over all categories.
				if (isWeighted) {
					weight = 0;
				}
			}

		/*
		 * Одна переменная для условия проверки - используется дальше для рассчёта "суммы"
		 * отрицательной оценки просто как 2.5 
		 */
		if (isWeighted) {
			weightedNegative = DoubleCompare.isWeightedNegative(t_value);
		} else {
			// Outside the weighted mode, values 0 and 2.5 count as negative answers.
			weightedNegative = DoubleCompare.dc(t_value, 0) ||
			                   DoubleCompare.dc(t_value, 2.5);
		}

		// A negative answer on a row whose flag column is positive ends the whole calculation with
		// 0.
		if (weightedNegative) {
			if (byCategory) {
				if (cursor.getInt(columnCategoryNegative) > 0) {
					return 0;
				}
			} else {
				if (cursor.getInt(columnNegative) > 0) {
					return 0;
				}
			}
		}

			/* Процессор оценки */
			if (gradeType.contains(GRADE_SUMMARY)) {
				// Summary: 5 adds the full weight and 2.5 adds half, so weight 4 gives 2. Other
				// values add nothing.
				if (DoubleCompare.dc(t_value, 2.5)) {
					grade += cursor.getFloat(weightColumn) * 0.5;
				}
				if (DoubleCompare.dc(t_value, 5)) {
					grade += cursor.getFloat(weightColumn);
				}
			} else if (gradeType.contains(GRADE_SUM)) {
				// For example, weight-2 rows scored 5 and 0 give grade 2 over weight 4, which is
				// 0.5.
				if (DoubleCompare.dc(t_value, 5)) {
					grade += cursor.getFloat(weightColumn);
					weight += cursor.getFloat(weightColumn);
				}
				if (DoubleCompare.dc(t_value, 2.5)) {
					grade += cursor.getFloat(weightColumn) * 0.5;
					weight += cursor.getFloat(weightColumn);
				}
				if (DoubleCompare.dc(t_value, 0)) {
					weight += cursor.getFloat(weightColumn);
				}
			} else {
				if (isWeighted) {
					// A value of 100 excludes the row from both sums.
					if (!DoubleCompare.dc(t_value, 100)) {
						grade += t_weight * t_value;
						// Weight times 5 is the row's maximum, so value 4 with weight 2 adds 8 out
						// of 10.
						weight += t_weight * 5;
					}
				} else {
					if (!DoubleCompare.dc(t_value, 100)) {
						weight += t_weight;
						grade += t_value * t_weight;
					}
				}
			}

			/** условие для расчета по категориям* */
			if (currentCategory != -1) {
				/** если есть категория негативный параметр, то заносим в мап **/
				if (weightedNegative) {
					// A category is marked negative only when the row's columnNegative flag is
					// positive.
					if (cursor.getInt(columnNegative) > 0) {
						categoryNegative.put(currentCategory, cursor.getInt(columnNegative) > 0);
					}
				}
				// заносим оценку по категории на текущий момент
				grades.put(currentCategory, grade);
				weights.put(currentCategory, weight);
			}
			cursor.moveToNext();
		}
		// без категорий итогом остаётся накопленная оценка
		float result = grade;
		int categoriesWithoutNegativeAnswers = 0;
		if (categoryNegative != null) {
			result = 0;
			for (Map.Entry<Integer, Boolean> entry : categoryNegative.entrySet()) {
				// если для категории нет отрицательных ответов
				if (!entry.getValue()) {
					if (isWeighted) {
						// перестраховка делением на хвосте
						if (weights.get(entry.getKey()) != 0) {
							categoriesWithoutNegativeAnswers++;
							// The category ratio is scaled back to 5, so 8/10 gives 4.
							result += (grades.get(entry.getKey()).floatValue() / weights.get(entry.getKey())) * MAX_WEIGHT;
						}
					}
					else {
						result += grades.get(entry.getKey());
					}
				} else {
					// Negative categories still count in the divisor but add no grade, which
					// lowers the average.
					if (isWeighted) {
						// избежать ошибки деления на ноль
						if (weights.get(entry.getKey()).floatValue() != 0) {
							categoriesWithoutNegativeAnswers++;
						}
					}
				}
			}
		}
		if (gradeType.contains(GRADE_SUMMARY)) {
			return result;
		} else if (isWeighted) {
			if (byCategory) {
				return (categoriesWithoutNegativeAnswers > 0 ? (result / categoriesWithoutNegativeAnswers) : 0);
			} else {
				return (weight != 0 ? (result / weight) * MAX_WEIGHT : 0);
			}
		} else {
			// With no accumulated weight the result is 0.
			return (weight > 0 ? (result / weight) : 0);
		}
	}

	public static String getGrade(float grade) {
		// Grades up to 1 are treated as fractions (×100), higher ones as a 0–10 scale (×10). Both
		// 0.874 and 8.74 give "87%".
		return String.valueOf(Math.round(grade * getFactor(grade))) + "%";
	}

	public static String getGradeProcessorByPackage(final String packageName) {
		if (PackageUtil.isCarousel(packageName)) {
			return GradeUtil.GRADE_SUM;
		} else if (PackageUtil.isPereksrestok(packageName)) {
			return GradeUtil.GRADE_SIMPLE;
		} else if (PackageUtil.isMd(packageName)) {
			// In calculateSum an empty type takes the same path as simple.
			return "";
		} else {
			return GradeUtil.GRADE_SIMPLE;
		}
	}

	private static int getFactor(float grade) {
		return grade <= 1 ? 100 : 10;
	}
}
