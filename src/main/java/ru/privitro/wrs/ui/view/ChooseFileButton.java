/*
 * A compound view with a selection-count label and a button that starts attaching a file.
 * Depending on the attachment mode, a click either opens a StyledAttachmentsDialog offering
 * camera, gallery and file, or goes straight to the file-pick listener. The camera and gallery
 * paths launch system activities through startActivityForResult on the hosting Activity, so their
 * results arrive in that Activity's onActivityResult under REQUEST_CAPTURE_PHOTO or
 * REQUEST_TAKE_PICTURE. The count label is updated from outside through setSelected. The camera
 * path needs a FragmentActivity context and both launch paths need an Activity context, or the
 * casts throw ClassCastException.
 */
package ru.privitro.wrs.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.AttachmentMode;
import ru.privitro.wrs.ui.form.question.QuestionFormController;
import ru.privitro.wrs.util.FileUtil;
import ru.privitro.wrs.util.PhotoUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ChooseFileButton extends LinearLayout implements View.OnClickListener {

    /**
     * These request codes let the hosting Activity tell gallery results (2) from camera captures
     * (1), so the two values must differ.
     */
    public static final int REQUEST_TAKE_PICTURE = 2;
    static public final int REQUEST_CAPTURE_PHOTO = 1;

    private TextView selected;
    private Button chooseFileBtn;

    private QuestionFormController.OnFilePickListener filePickListener;
    /**
     * Null until setMode is called. A null mode is handled like any mode other than PICT or ALL,
     * so it skips the chooser dialog.
     */
    private AttachmentMode mode;

    public ChooseFileButton(Context context) {
        super(context);
        init(context);
    }

    public ChooseFileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseFileButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChooseFileButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setMode(AttachmentMode mode) {
        this.mode = mode;
    }

    /**
     * Every constructor calls this. It inflates the layout into this view, routes button clicks to
     * onClick and sets the initial label with a count argument of "0". The setSelected(String)
     * used here is an overload that sets label text and has nothing to do with
     * View.setSelected(boolean).
     */
    public void init(Context context) {
        inflate(context, R.layout.file_choose_view, this);
        selected = findViewById(ru.privitro.wrs.R.id.selected);
        chooseFileBtn = findViewById(R.id.chooseFile);
        chooseFileBtn.setOnClickListener(this);
        setSelected(LocalizationUtil.getLocalizedString(R.string.selected_title, "0"));
    }

    public void setSelected(String count) {
        selected.setText(count);
    }

    private void dispatchTakePictureIntent() {
        // The camera permission is requested first, and the lambda runs with the user's answer. If
        // no installed app handles ACTION_IMAGE_CAPTURE, resolveActivity returns null and the tap
        // silently does nothing.
        new RxPermissions(((FragmentActivity) getContext())).request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            File photoFile;
                            try {
                                photoFile = createImageFile();
                                if (photoFile != null) {
                                    // The camera app writes the image to this file's URI. The
                                    // result comes back under REQUEST_CAPTURE_PHOTO. If creating
                                    // the file throws, no camera is launched and a toast shows the error.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriFromFile(getContext(), photoFile));
                                    ((Activity) getContext()).startActivityForResult(takePictureIntent, REQUEST_CAPTURE_PHOTO);
                                }
                            } catch (IOException ex) {
                                Toast.makeText(getContext(), ex.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // When permission is denied, only a toast is shown and no intent is
                        // started.
                        Toast.makeText(getContext(), LocalizationUtil.getLocalizedString(R.string.camera_denied_message_error), Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    private void dispatchGalleryEvent() {
        // ACTION_PICK over external image content returns the chosen image's URI in the result
        // intent, under REQUEST_TAKE_PICTURE.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) getContext()).startActivityForResult(galleryIntent, REQUEST_TAKE_PICTURE);
    }

    /**
     * With no listener set, the file option does nothing.
     */
    private void dispatchAddFileEvent() {
        if (filePickListener != null) {
            filePickListener.pickFile();
        }
    }

    private File createImageFile() throws IOException {
        return PhotoUtil.generatedPhoto(getContext()).file;
    }

    @Override
    public void onClick(View view) {
        // Only PICT and ALL get the chooser. The dialog receives the mode, and each of its three
        // button callbacks routes to one dispatch method.
        if (AttachmentMode.PICT == mode || AttachmentMode.ALL == mode) {
            new StyledAttachmentsDialog(getContext(), mode) {

                @Override
                public void buttonCameraClicked() {
                    dispatchTakePictureIntent();
                }

                @Override
                public void buttonGalleryClicked() {
                    dispatchGalleryEvent();
                }

                @Override
                public void buttonFileClicked() {
                    dispatchAddFileEvent();
                }
            }.getDialog().show();
        }else {
            dispatchAddFileEvent();
        }
    }

    public void setFilePickListener(QuestionFormController.OnFilePickListener filePickListener) {
        this.filePickListener = filePickListener;
    }
}
