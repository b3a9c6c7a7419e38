/*
 * Binds the print-preview layout: a PDFView from the barteksc pdfviewer library, a progress bar,
 * print and retry buttons, an error text, two Groups and the shared app bar. inflate builds the
 * tree and delegates to bind, which resolves all of these references and rejects any layout that
 * lacks one. The Groups are ConstraintLayout helpers, and setting a Group's visibility changes
 * every view it references.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpPrintPreviewBinding implements ViewBinding {
    /**
     * bind casts the root it is given to CoordinatorLayout, so this layout's top element must be
     * one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ViewPpAppBarBinding appBar;

    @NonNull
    public final MaterialButton btnPrint;

    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final Group groupError;

    @NonNull
    public final Group groupMain;

    /**
     * Typed as the library's PDFView, so the view under R.id.pdfView must be that class or a
     * subclass, or bind's cast fails.
     */
    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView tvError;

    private FragmentPpPrintPreviewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewPpAppBarBinding appBar, @NonNull MaterialButton btnPrint,
            @NonNull MaterialButton btnRetry, @NonNull Group groupError,
            @NonNull Group groupMain, @NonNull PDFView pdfView, @NonNull ProgressBar progressBar,
            @NonNull MaterialTextView tvError) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnPrint = btnPrint;
        this.btnRetry = btnRetry;
        this.groupError = groupError;
        this.groupMain = groupMain;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPpPrintPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPpPrintPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment stays false during inflation and is done manually afterwards, so bind always
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_pp_print_preview, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in declaration order. The first lookup that returns null leaves the block with id
     * still holding that view's id, and that id becomes the error message.
     */
    @NonNull
    public static FragmentPpPrintPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            // The app bar is wrapped in its own binding via ViewPpAppBarBinding.bind instead of
            // being kept as a plain View.
            ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

            id = R.id.btnPrint;
            MaterialButton btnPrint = (MaterialButton) rootView.findViewById(id);
            if (btnPrint == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            MaterialButton btnRetry = (MaterialButton) rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.groupError;
            Group groupError = (Group) rootView.findViewById(id);
            if (groupError == null) {
                break missingId;
            }

            id = R.id.groupMain;
            Group groupMain = (Group) rootView.findViewById(id);
            if (groupMain == null) {
                break missingId;
            }

            id = R.id.pdfView;
            PDFView pdfView = (PDFView) rootView.findViewById(id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvError;
            MaterialTextView tvError = (MaterialTextView) rootView.findViewById(id);
            if (tvError == null) {
                break missingId;
            }

            // All children are present by this point, but the cast of the root to
            // CoordinatorLayout can still throw ClassCastException.
            return new FragmentPpPrintPreviewBinding((CoordinatorLayout) rootView, binding_appBar,
                    btnPrint, btnRetry, groupError, groupMain, pdfView, progressBar, tvError);
        }
        // Converts the id to its resource name, such as a name ending in id/pdfView, so the
        // exception names the absent element.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
