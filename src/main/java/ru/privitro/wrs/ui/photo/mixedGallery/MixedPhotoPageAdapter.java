/*
 * Supplies the two pages of the mixed photo gallery. Position 0 is a PhotoFragment for the given
 * checklist and question, and every other position is a MixedAttachmentFragment with the same ids.
 * Page titles come from two localized strings built once in the constructor, and their count is
 * the page count.
 */
package ru.privitro.wrs.ui.photo.mixedGallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.photo.PhotoFragment;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class MixedPhotoPageAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> labels = new ArrayList<>();
        long checklistId;
        long questionId;

        public MixedPhotoPageAdapter(FragmentManager fm, long checklistId, long questionId) {
            super(fm);
            this.checklistId=checklistId;
            this.questionId= questionId;
            makeLabelsForHistory();
        }

        private void makeLabelsForHistory() {
            labels = new ArrayList<>();
            labels.add(LocalizationUtil.getLocalizedString(R.string.auditors_photo));
            labels.add(LocalizationUtil.getLocalizedString(R.string.photo_sm));
        }

        @Override
        public Fragment getItem(int position) {
            // Any position except 0 gives the attachment page, so the size of the label list alone
            // limits the pages.
            if (position ==0)
            return PhotoFragment.getInstance(checklistId, questionId, true);
            else   return MixedAttachmentFragment.getInstance(checklistId, questionId);
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return labels.get(position);
        }
    }
