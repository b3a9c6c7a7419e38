package ru.privitro.wrs.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of the sw600dp item_question_category, which has the same root, views and ids as
 * the phone layout, so it binds them the same way.
 */
public class ItemQuestionCategoryBindingSw600dpImpl extends ItemQuestionCategoryBindingImpl {

    public ItemQuestionCategoryBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
