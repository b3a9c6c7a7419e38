/*
 * Supplies the pages of a photo pager for one checklist: a questionId of -1 means no question and
 * gives one page, and any other value gives a second page. Position 0 always builds a
 * PhotoFragment and any other position a MixedAttachmentFragment, both given the same checklist
 * and question ids.
 */
package ru.privitro.wrs.ui.photo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.photo.mixedGallery.MixedAttachmentFragment;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Pages of TabGalleryFragment: the auditor's photos of the checklist (or of one question), and for
 * one question also the store's photos from the server.
 */
public class PageAdapter extends FragmentStatePagerAdapter {
    private final int checklistId;
    private final int questionId;

    /**
     * Checklist-wide form; the -1 question id keeps getCount at 1.
     */
    public PageAdapter(FragmentManager fm, int checklistId) {
        this(fm, checklistId, -1);
    }

    public PageAdapter(FragmentManager fm, int checklistId, int questionId) {
        super(fm);
        this.checklistId = checklistId;
        this.questionId = questionId;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return PhotoFragment.getInstance(checklistId, questionId, true);
        return MixedAttachmentFragment.getInstance(checklistId, questionId);
    }

    @Override
    public int getCount() {
        // Example: questionId 7 gives 2 pages, so position 1 reaches the second fragment.
        return questionId == -1 ? 1 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return LocalizationUtil.getLocalizedString(position == 0 ? R.string.auditors_photo : R.string.photo_sm);
    }
}
