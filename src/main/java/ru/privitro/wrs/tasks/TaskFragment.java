/*
 * Shows one task by id. The task comes from the TaskDb cache or, when it is absent there, is
 * fetched from the server on an io thread, stored, and read back before the view is filled. When
 * the task is closable, the FAB gets a camera icon. A FAB click captures a photo into a new file,
 * and a successful camera result starts a background upload worker for that file. The menu item
 * opens the photo gallery for the same task id.
 */
package ru.privitro.wrs.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.model.Task;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentTaskOneBinding;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.tasks.gallery.TabPhotoGalleryFragment;
import ru.privitro.wrs.tasks.net.UploadTaskSinglePhotosWorker;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.NavigationInterface;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;

/**
 * One task of the task table (a routed task). A task not stored yet is fetched from the server
 * first. The menu opens its photo gallery; while it is open, the FAB takes a photo for it.
 */
public class TaskFragment extends ACommonFragment {

    public static final String taskIdExtra = "taskIdExtra";
    /**
     * Ties the camera result in onActivityResult to the capture started in onEvent.
     */
    private static final int REQUEST_TAKE_PHOTO = 43;

    private FragmentTaskOneBinding binding;
    private TaskViewModel viewModel;
    /**
     * Set just before the camera starts, and read when its result arrives.
     */
    private File photoFile;
    private Disposable loading;

    public static TaskFragment getInstance(long taskId) {
        TaskFragment fragment = new TaskFragment();
        Bundle b = new Bundle();
        b.putLong(taskIdExtra, taskId);
        fragment.setArguments(b);
        return fragment;
    }

    private long getTaskId() {
        // Without the argument the id is -1; the arguments themselves must be set, as getInstance
        // does.
        return getArguments().getLong(taskIdExtra, -1L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so photoFile and viewModel survive
        // while the camera activity is in front.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTaskOneBinding.inflate(inflater, container, false);
        viewModel = TaskDb.getInstance().getTask(getTaskId());
        if (viewModel == null) {
            progress.show(getContext());
            loading = Single.fromCallable(() -> {
                // The id is sent as a string, and every task returned is written to TaskDb, so the
                // lookup below reads the stored copy.
                for (Task task : WrsNet.getSession().getTasksByIds(String.valueOf(getTaskId()))) {
                    TaskDb.getInstance().updateTask(task);
                }
                return true;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(stored -> {
                progress.hide();
                // A finished fetch can still leave the task missing, for example when the server
                // returns no task for the id; the screen then goes back.
                viewModel = TaskDb.getInstance().getTask(getTaskId());
                if (viewModel == null) {
                    goBack();
                } else {
                    initView();
                }
            }, error -> {
                // On any failure the error is logged, the progress closes and the screen is left.
                Logger.l(error);
                progress.hide();
                goBack();
            });
        } else {
            initView();
        }
        return binding.getRoot();
    }

    private void initView() {
        // initView is reached only once viewModel is non-null, from either the cached path or the
        // fetch.
        binding.setViewModel(viewModel);
        binding.taskResponsable.setText(AppSettings.getInstance().getLogin());
        initFab();
    }

    /** Photos are added to an open task only. */
    private void initFab() {
        // onResume can run before the fetch ends, while viewModel is still null; initView repeats
        // this call once the task is set.
        if (callback != null && viewModel != null && viewModel.isClosable()) {
            callback.setFab(R.drawable.ic_camera);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.setTitle(R.string.tasks);
        initFab();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_photo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionGoPhoto) {
            // Before the task is loaded, the item does nothing but still counts as handled.
            if (viewModel != null) {
                ((NavigationInterface) requireActivity()).goToFragment(
                        TabPhotoGalleryFragment.getInstance(getTaskId(), viewModel.isClosable()));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEvent(FabClick event) {
        checkCameraPermission(() -> {
            try {
                // The capture goes through checkCameraPermission, and a random UUID names a fresh
                // file for each photo.
                photoFile = PhotoUtil.getRawImageTaskFile(requireContext(), UUID.randomUUID().toString());
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes into that file through the URI from PhotoUtil, so the
                // result intent carries no image.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtil.getSafelyUri(photoFile, requireContext()));
                startActivityForResult(camera, REQUEST_TAKE_PHOTO);
            } catch (IOException e) {
                // If the file cannot be created, no capture starts and the error text is shown.
                Logger.l(e);
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
            return null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture starts no upload; the worker gets the file path and this task's id.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && photoFile != null) {
            UploadTaskSinglePhotosWorker.startWorker(requireContext(), photoFile.getPath(), getTaskId());
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a pending fetch from touching a view that is gone; loading stays null
        // when the task was already cached.
        if (loading != null) loading.dispose();
        super.onDestroyView();
    }
}
