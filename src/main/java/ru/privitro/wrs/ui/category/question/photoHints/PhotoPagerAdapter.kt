/*
 * Builds one ViewPager page per photo hint, each holding a zoomable image, a pulsing progress bar
 * and a retry panel. A page whose hint already has a local file path shows the photo straight
 * away. Otherwise it subscribes to the presenter's loadPhoto and switches to the photo or the
 * retry panel when that stream ends. Each progress bar is tagged with its hint's url, which also
 * keys the animator map, so setProgress can find the bar through the pager. destroyItem cancels
 * the page's animator and disposes its subscription before removing the view.
 */
package ru.privitro.wrs.ui.category.question.photoHints

import android.animation.ObjectAnimator
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import io.reactivex.disposables.Disposable

import java.io.File

import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.ui.view.ZoomageView
import ru.privitro.wrs.util.ImageUtil

class PhotoPagerAdapter (val data: List<PhotoHint>, val photoHintsPresenter: PhotoHintsPresenter, val pager: ViewPager): PagerAdapter() {

    /**
     * Keyed by hint url, so a later page with the same url replaces the earlier entry; destroyItem
     * checks the animator's target for that reason.
     */
    val animators = hashMapOf<String, ObjectAnimator>()

    /**
     * Keeps the latest load subscription per page so destroyItem can dispose it; a second retry on
     * the same page overwrites the entry.
     */
    private val disposables = hashMapOf<ProgressBar, Disposable>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.progress_image_layout, container, false)
        val progressHint = view.findViewById<ProgressBar>(R.id.progressHint)
        val id = data[position].url
        // The tag lets setProgress find this bar with findViewWithTag and lets destroyItem get
        // back the animator key.
        progressHint.tag = id
        initAnimator(progressHint, id)
        val photoHintView = view.findViewById<ZoomageView>(R.id.photoHintView)
        photoHintView.setOnTapListener(photoHintsPresenter)
        val retryView = view.findViewById<LinearLayout>(R.id.retryView)
        // position is captured here, so the button always reloads the hint this page was built
        // for.
        retryView.findViewById<Button>(R.id.retryBtn).setOnClickListener { retry(photoHintView, progressHint, retryView, position) }
        initView(photoHintView, progressHint, retryView, position)
        container.addView(view)
        return view
    }

    private fun initAnimator(progressHint: ProgressBar, id: String) {
        // Fades alpha from 0 to 1 and back every 800 ms until cancelled; it is created stopped and
        // starts only in retry.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(progressHint, "alpha", 0.0f, 1.0f)
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.duration = 800
        animators[id] = animator
    }

    private fun initView(photoHintView: ImageView, progressHint: ProgressBar, retryView: View, position: Int) {
        // A null or empty localUrl means the photo is not on disk yet and must be loaded first.
        if (!data[position].localUrl.isNullOrEmpty()) {
            showPhoto(progressHint, photoHintView, position)
        } else
            retry(photoHintView, progressHint, retryView, position)
    }

    private fun showPhoto(progressHint: ProgressBar, photoHintView: ImageView, position: Int) {
        progressHint.visibility = View.GONE
        photoHintView.visibility = View.VISIBLE
        // The image comes from the local file path, not from the hint's url.
        ImageUtil.glideLoad(photoHintView.context, Uri.fromFile(File(data[position].localUrl)), photoHintView, 0, 0)
    }

    private fun retry(photoHintView: ImageView, progressHint: ProgressBar, retryView: View, position: Int) {
        retryView.visibility = View.GONE
        progressHint.visibility = View.VISIBLE
        progressHint.progress = 0
        animators[data[position].url]?.also {
            // The check stops a second retry from restarting an animation that is already running.
            if (!it.isStarted)
                it.start()
        }
        val disposable = photoHintsPresenter.loadPhoto(position)
                .subscribe(
                        { showPhoto(progressHint, photoHintView, position) },
                        {
                            // On failure the bar hides and the pulsing stops, so only the retry
                            // panel is left.
                            progressHint.visibility = View.GONE
                            retryView.visibility = View.VISIBLE
                            animators[data[position].url]?.cancel()
                        }
                )
        photoHintsPresenter.addToDisposables(disposable)
        disposables[progressHint] = disposable
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val progressHint = (`object` as View).findViewById<ProgressBar>(R.id.progressHint)
        val id = progressHint.tag as String
        // The animator is cancelled only if it still targets this page's bar, so a newer page with
        // the same url keeps its animation.
        animators[id]?.takeIf { it.target == progressHint }?.also {
            it.cancel()
            animators.remove(id)
        }
        disposables.remove(progressHint)?.dispose()
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = data.size

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged instead of
        // reusing them.
        return POSITION_NONE
    }

    /**
     * Stops the pulsing, sets alpha to full and shows the given progress on the bar tagged with
     * id; it does nothing if no attached page has that tag.
     */
    fun setProgress(progress: Int, id: String){
        animators[id]?.cancel()
        pager.findViewWithTag<ProgressBar?>(id)?.also {
            it.alpha = 1.0f
            it.progress = progress
        }
    }
}
