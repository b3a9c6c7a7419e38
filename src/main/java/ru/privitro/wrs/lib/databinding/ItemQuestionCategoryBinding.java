/*
 * Declares the bound views of the question category layout as public final fields and offers
 * static ways to create a binding for that layout. Each inflate overload and the bind overload
 * taking only a view fill in the default binding component and delegate to a deprecated overload
 * that takes an explicit component. Those overloads resolve everything through
 * R.layout.item_question_category and cast the library's result to this type. The concrete
 * subclass supplies the twelve views through the protected constructor.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

/**
 * Holds one final field per bound view; fields are set only once, in the constructor.
 */
public abstract class ItemQuestionCategoryBinding extends ViewDataBinding {

    @NonNull
    public final LocalizedTextView acceptedByDirector;
    @NonNull
    public final LocalizedTextView deadlineDate;
    @NonNull
    public final ImageView existingPhotos;
    @NonNull
    public final LocalizedTextView finishDate;
    @NonNull
    public final ImageView helpImages;
    @NonNull
    public final LocalizedTextView okButton;
    @NonNull
    public final LocalizedTextView questionCommentDirector;
    @NonNull
    public final LocalizedTextView questionCommentDirectorTitle;
    @NonNull
    public final LocalizedTextView questionCommentSupervisorText;
    @NonNull
    public final LocalizedTextView questionCommentSupervisorTextTitle;
    @NonNull
    public final LocalizedTextView questionHint;
    @NonNull
    public final LocalizedTextView questionName;

    /**
     * localFieldCount is passed unchanged to the library and gives the number of observable fields
     * the binding tracks; the view arguments are stored in the same order they are declared.
     */
    protected ItemQuestionCategoryBinding(Object bindingComponent, View root, int localFieldCount, LocalizedTextView acceptedByDirector, LocalizedTextView deadlineDate, ImageView existingPhotos, LocalizedTextView finishDate, ImageView helpImages, LocalizedTextView okButton, LocalizedTextView questionCommentDirector, LocalizedTextView questionCommentDirectorTitle, LocalizedTextView questionCommentSupervisorText, LocalizedTextView questionCommentSupervisorTextTitle, LocalizedTextView questionHint, LocalizedTextView questionName) {
        super(bindingComponent, root, localFieldCount);
        this.acceptedByDirector = acceptedByDirector;
        this.deadlineDate = deadlineDate;
        this.existingPhotos = existingPhotos;
        this.finishDate = finishDate;
        this.helpImages = helpImages;
        this.okButton = okButton;
        this.questionCommentDirector = questionCommentDirector;
        this.questionCommentDirectorTitle = questionCommentDirectorTitle;
        this.questionCommentSupervisorText = questionCommentSupervisorText;
        this.questionCommentSupervisorTextTitle = questionCommentSupervisorTextTitle;
        this.questionHint = questionHint;
        this.questionName = questionName;
    }

    @NonNull
    public static ItemQuestionCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component, so callers need not supply one; attachToRoot
        // decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the category layout and returns its binding; the cast succeeds
        // only if that layout is bound by a subclass of this type.
        return (ItemQuestionCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_category, root, attachToRoot, component);
    }

    @NonNull
    public static ItemQuestionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload for inflating without a parent; it delegates with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return (ItemQuestionCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_category, null, false, component);
    }

    @NonNull
    public static ItemQuestionCategoryBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from the category layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The library checks the view against the category layout id before building the binding,
        // so views from other layouts are rejected.
        return (ItemQuestionCategoryBinding) ViewDataBinding.bind(component, view, R.layout.item_question_category);
    }
}
