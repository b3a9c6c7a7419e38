/*
 * Exposes the views of the item_question layout as public final fields and holds the
 * BufferQuestion shown in it. The subclass constructor finds each view and passes it to the
 * protected constructor, which stores them in parameter order. inflate creates a new view tree
 * from the layout, and bind attaches to an existing one; both return the concrete binding cast to
 * this type. setQuestion is left to the subclass, which writes mQuestion, and getQuestion reads it
 * back.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.category.BufferQuestion;
import ru.privitro.wrs.ui.view.NumberButton;
import ru.privitro.wrs.ui.view.ToggleableRadioButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedRadioButton;
import ru.privitro.wrs.ui.view.localization.LocalizedSwitch;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemQuestionBinding extends ViewDataBinding {
    @NonNull
    public final LocalizedTextView acceptedByDirectorText;
    /**
     * The five NumberButton fields answerOne to answerFive are a different widget type from the
     * three ToggleableRadioButton fields answerYes, answerMiddle and answerNo.
     */
    @NonNull
    public final NumberButton answerFive;
    @NonNull
    public final NumberButton answerFour;
    @NonNull
    public final ToggleableRadioButton answerMiddle;
    @NonNull
    public final ToggleableRadioButton answerNo;
    @NonNull
    public final NumberButton answerOne;
    @NonNull
    public final LocalizedSwitch answerRepair;
    @NonNull
    public final NumberButton answerThree;
    @NonNull
    public final NumberButton answerTwo;
    @NonNull
    public final ToggleableRadioButton answerYes;
    @NonNull
    public final ImageView existingPhotos;
    @NonNull
    public final ImageView helpImages;
    @NonNull
    public final LocalizedTextView historyAcceptedByDirectorText;
    @NonNull
    public final LocalizedTextView historyLabel;
    /**
     * Typed as plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    @NonNull
    public final View lineAfterCommentDirector;
    @NonNull
    public final View lineAfterCommentSupervisor;
    @NonNull
    public final ProgressBar loadingDataBar;
    @NonNull
    public final ImageView numberOfIncidentsDown;
    /**
     * numberOfIncidentsEdit is an editable field, while numberOfIncidentsView is a read-only
     * LocalizedTextView. numberOfIncidentsDown and numberOfIncidentsUp are plain ImageView views.
     */
    @NonNull
    public final LocalizedEditText numberOfIncidentsEdit;
    @NonNull
    public final LinearLayout numberOfIncidentsLayout;
    @NonNull
    public final ImageView numberOfIncidentsUp;
    @NonNull
    public final LocalizedTextView numberOfIncidentsView;
    /**
     * A RecyclerView, so it shows no items until an adapter is attached to it.
     */
    @NonNull
    public final RecyclerView photoHints;
    @NonNull
    public final LocalizedTextView questionCommentDirector;
    @NonNull
    public final LocalizedTextView questionCommentDirectorTitle;
    /**
     * The supervisor comment has both an editable field here and read-only text in
     * questionCommentSupervisorText. The director comment has only read-only text views.
     */
    @NonNull
    public final LocalizedEditText questionCommentSupervisor;
    @NonNull
    public final LocalizedTextView questionCommentSupervisorText;
    @NonNull
    public final LocalizedTextView questionCommentSupervisorTextTitle;
    @NonNull
    public final LocalizedTextView questionHint;
    /**
     * Typed as LocalizedTextView, not ImageView, and questionPhoto has the same type.
     */
    @NonNull
    public final LocalizedTextView questionImage;
    @NonNull
    public final LocalizedTextView questionName;
    @NonNull
    public final LocalizedTextView questionPhoto;
    /**
     * A ListView, unlike photoHints, so it takes a ListAdapter rather than a RecyclerView adapter.
     */
    @NonNull
    public final ListView questionSubquestions;
    @NonNull
    public final LocalizedTextView requiredAttachmentsInfo;
    @NonNull
    public final LocalizedTextView requiredCommentInfo;
    @NonNull
    public final ImageView requiredInfo;
    /**
     * time1 to time8 are eight LocalizedRadioButton views, kept next to the RadioGroup field
     * timeGroup.
     */
    @NonNull
    public final LocalizedRadioButton time1;
    @NonNull
    public final LocalizedRadioButton time2;
    @NonNull
    public final LocalizedRadioButton time3;
    @NonNull
    public final LocalizedRadioButton time4;
    @NonNull
    public final LocalizedRadioButton time5;
    @NonNull
    public final LocalizedRadioButton time6;
    @NonNull
    public final LocalizedRadioButton time7;
    @NonNull
    public final LocalizedRadioButton time8;
    @NonNull
    public final ImageView timeChooser;
    @NonNull
    public final RelativeLayout timeChooserLayout;
    @NonNull
    public final LocalizedTextView timeChooserText;
    @NonNull
    public final RadioGroup timeGroup;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final LinearLayout weightedLayout;

    /**
     * Parameters follow the alphabetical order of the field names, not the slot order the subclass
     * reads from its bindings array. A new view must therefore go at the matching place in this
     * list, in the assignments and in the subclass's super call.
     */
    protected ItemQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LocalizedTextView acceptedByDirectorText, NumberButton answerFive, NumberButton answerFour,
        ToggleableRadioButton answerMiddle, ToggleableRadioButton answerNo, NumberButton answerOne,
        LocalizedSwitch answerRepair, NumberButton answerThree, NumberButton answerTwo,
        ToggleableRadioButton answerYes, ImageView existingPhotos, ImageView helpImages,
        LocalizedTextView historyAcceptedByDirectorText, LocalizedTextView historyLabel,
        View lineAfterCommentDirector, View lineAfterCommentSupervisor, ProgressBar loadingDataBar,
        ImageView numberOfIncidentsDown, LocalizedEditText numberOfIncidentsEdit,
        LinearLayout numberOfIncidentsLayout, ImageView numberOfIncidentsUp,
        LocalizedTextView numberOfIncidentsView, RecyclerView photoHints,
        LocalizedTextView questionCommentDirector, LocalizedTextView questionCommentDirectorTitle,
        LocalizedEditText questionCommentSupervisor,
        LocalizedTextView questionCommentSupervisorText,
        LocalizedTextView questionCommentSupervisorTextTitle, LocalizedTextView questionHint,
        LocalizedTextView questionImage, LocalizedTextView questionName,
        LocalizedTextView questionPhoto, ListView questionSubquestions,
        LocalizedTextView requiredAttachmentsInfo, LocalizedTextView requiredCommentInfo,
        ImageView requiredInfo, LocalizedRadioButton time1, LocalizedRadioButton time2,
        LocalizedRadioButton time3, LocalizedRadioButton time4, LocalizedRadioButton time5,
        LocalizedRadioButton time6, LocalizedRadioButton time7, LocalizedRadioButton time8,
        ImageView timeChooser, RelativeLayout timeChooserLayout, LocalizedTextView timeChooserText,
        RadioGroup timeGroup, LinearLayout timeLayout, LinearLayout weightedLayout) {
        // _localFieldCount tells the base class how many observable fields to track. The subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptedByDirectorText = acceptedByDirectorText;
        this.answerFive = answerFive;
        this.answerFour = answerFour;
        this.answerMiddle = answerMiddle;
        this.answerNo = answerNo;
        this.answerOne = answerOne;
        this.answerRepair = answerRepair;
        this.answerThree = answerThree;
        this.answerTwo = answerTwo;
        this.answerYes = answerYes;
        this.existingPhotos = existingPhotos;
        this.helpImages = helpImages;
        this.historyAcceptedByDirectorText = historyAcceptedByDirectorText;
        this.historyLabel = historyLabel;
        this.lineAfterCommentDirector = lineAfterCommentDirector;
        this.lineAfterCommentSupervisor = lineAfterCommentSupervisor;
        this.loadingDataBar = loadingDataBar;
        this.numberOfIncidentsDown = numberOfIncidentsDown;
        this.numberOfIncidentsEdit = numberOfIncidentsEdit;
        this.numberOfIncidentsLayout = numberOfIncidentsLayout;
        this.numberOfIncidentsUp = numberOfIncidentsUp;
        this.numberOfIncidentsView = numberOfIncidentsView;
        this.photoHints = photoHints;
        this.questionCommentDirector = questionCommentDirector;
        this.questionCommentDirectorTitle = questionCommentDirectorTitle;
        this.questionCommentSupervisor = questionCommentSupervisor;
        this.questionCommentSupervisorText = questionCommentSupervisorText;
        this.questionCommentSupervisorTextTitle = questionCommentSupervisorTextTitle;
        this.questionHint = questionHint;
        this.questionImage = questionImage;
        this.questionName = questionName;
        this.questionPhoto = questionPhoto;
        this.questionSubquestions = questionSubquestions;
        this.requiredAttachmentsInfo = requiredAttachmentsInfo;
        this.requiredCommentInfo = requiredCommentInfo;
        this.requiredInfo = requiredInfo;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
        this.time5 = time5;
        this.time6 = time6;
        this.time7 = time7;
        this.time8 = time8;
        this.timeChooser = timeChooser;
        this.timeChooserLayout = timeChooserLayout;
        this.timeChooserText = timeChooserText;
        this.timeGroup = timeGroup;
        this.timeLayout = timeLayout;
        this.weightedLayout = weightedLayout;
    }

    /**
     * Abstract, so the subclass decides what storing a question also does. getQuestion returns
     * whatever was last written to mQuestion, and null before any write.
     */
    public abstract void setQuestion(@Nullable BufferQuestion question);
    @Nullable
    public BufferQuestion getQuestion() {
        return mQuestion;
    }

    @Bindable
    protected BufferQuestion mQuestion;
    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered through DataBindingUtil.setDefaultComponent, which is null
        // if none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates item_question through DataBindingUtil and returns the binding
        // attached to the new root.
        return ViewDataBinding.<ItemQuestionBinding>inflateInternal(inflater, R.layout.item_question, root, attachToRoot, component);
    }

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the returned root must be added to a
        // container by the caller.
        return ViewDataBinding.<ItemQuestionBinding>inflateInternal(inflater, R.layout.item_question, null, false, component);
    }

    @NonNull
    public static ItemQuestionBinding bind(@NonNull View view) {
        // The view must be the root of an inflated item_question layout. bind(component, view,
        // layoutId) creates the binding for that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding made for the view is of another type.
        return (ItemQuestionBinding)bind(component, view, R.layout.item_question);
    }
}
