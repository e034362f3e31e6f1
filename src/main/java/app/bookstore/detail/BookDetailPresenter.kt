/*
 * Runs the book detail screen: it fades the toolbar and title as the page scrolls, hosts the
 * content fragment, and handles clicks for reading, sharing, the bookshelf, downloading and the
 * catalog. In jump mode, showNovelDetail closes the screen and routes to the reader or the comment
 * list. Otherwise each incoming detail is stored in mDetail and refreshes the changing fields,
 * while the header is filled only once and initButtons wires the buttons only once. Clicks that
 * read mDetail only work after a detail has arrived, so they are wired inside initButtons. The
 * bookshelf and download listeners are registered there and removed in release.
 */
package app.bookstore.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import app.ad.AdError
import app.ad.AdListener
import app.ad.AdManager
import app.base.dialog.AlertDialog
import app.base.mvp.BasePresenter
import app.base.network.NetworkUtils
import app.base.service.findService
import app.base.service.runSafely
import app.base.service.withService
import app.base.util.dp2px
import app.base.util.formatStatus
import app.base.util.handleCoverUrl
import app.base.util.locationRect
import app.base.util.resColor
import app.base.util.resString
import app.base.util.setLightStatusBar
import app.base.util.showToast
import app.base.util.toDecimalString
import app.basic.util.applyDefaults
import app.bookshelf.BookshelfHelper
import app.bookstore.contract.BookDetailView
import app.bookstore.detail.classify.ContentFragment
import app.service.api.DownloadManager
import app.service.api.ShareService
import app.skin.NightModeUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lanlatra.basic.util.safeRegister
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.simple_skin_lib.R as SkinR
import com.reader.base.util.TimeUtils
import com.reader.basic.util.StatusBarUtils
import com.reader.basic.util.ViewUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder

/**
 * Both the click listener for the screen's buttons and the BookDetailView callback target; the
 * host activity owns every view touched here.
 */
class BookDetailPresenter(activity: BookDetailActivity) : BasePresenter<BookDetailActivity>(activity),
    View.OnClickListener, BookDetailView {

    private val activity: BookDetailActivity get() = host

    /**
     * Set only by showNovelDetail outside jump mode; onClick and onCollBookLoaded read it, and the
     * buttons that use it are wired only after it is assigned.
     */
    private lateinit var mDetail: NovelDetail

    /**
     * Kept so release can remove the exact lambda instance that was added to BookshelfHelper.
     */
    private var shelfListener: ((List<CollBookBean>) -> Unit)? = null

    /**
     * Stays null until initButtons registers a listener; the null check there keeps it from being
     * added twice.
     */
    private var downloadListener: DownloadManager.Listener? = null

    /**
     * Created with the presenter so initView can attach it and showNovelDetail can push each new
     * detail into the same instance.
     */
    private val contentFragment = ContentFragment()

    override fun initView() {
        // Jump mode only forwards to another screen once the detail loads, so none of the detail
        // views are set up.
        if (this.activity.isJumpMode) {
            return
        }
        val activity = host

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the toolbar content down by the status bar height on KitKat and later.
            ViewUtils.setPaddingTop(activity.mFlToolbar, StatusBarUtils.getStatusBarHeight(this.activity))
        }

        activity.mIbBack.setOnClickListener(this)
        // Stays disabled until initButtons enables it, because its click handler needs mDetail.
        activity.mTvStartReader.isEnabled = false

        // These mutable boxes are shared by ScrollListener and its animation-end callbacks, so the
        // show and hide flags and the running animator persist between scroll events.
        val showingTitle = Ref.BooleanRef()
        val hidingTitle = Ref.BooleanRef()
        val animator = Ref.ObjectRef<ViewPropertyAnimator?>()

        // mutate gives this drawable its own state, so changing alpha does not affect other users
        // of the same resource; the toolbar starts fully transparent.
        val toolbarBackground = activity.mFlToolbar.background.mutate()
        toolbarBackground.alpha = 0
        // Mutated for the same reason, so tinting the back and share icons stays local to this
        // screen.
        val toolbarIcons = arrayListOf(activity.mIbBack.drawable.mutate(), activity.mIbShare.drawable.mutate())
        val defaultTextColor = activity.context.resColor(R.color.colorDefaultText)

        activity.mScrollView.setOnScrollChangeListener(ScrollListener(activity, toolbarBackground, defaultTextColor,
            toolbarIcons, showingTitle, hidingTitle, animator))
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment_container, contentFragment.apply {
                arguments = Bundle().apply {
                    putLong("book_id", activity.bookId)
                }
            })
            .commit()
        // Subscribes this presenter to the login and logout tags handled by onLoginStatusChange.
        RxBus.get().safeRegister(this)
    }

    /**
     * Starts the book download through the activity's mPresenter; it runs directly from the
     * download button or after a verified reward video.
     */
    private fun loadDetail() {
        activity.mPresenter.downloadBook()
    }

    /**
     * On each scroll it sets the toolbar opacity, icon tint and status bar style from scroll
     * progress, and fades the toolbar title in or out.
     */
    class ScrollListener(
        private val activity: BookDetailActivity,
        private val toolbarBackground: Drawable,
        private val defaultTextColor: Int,
        private val toolbarIcons: ArrayList<Drawable>,
        private val showingTitle: Ref.BooleanRef,
        private val hidingTitle: Ref.BooleanRef,
        private val animator: Ref.ObjectRef<ViewPropertyAnimator?>
    ) : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // A negative bottom edge for the book name is the signal to show the toolbar title;
            // any other value hides it.
            val top = activity.mTvBookName.locationRect().bottom
            // Progress is scrollY over the header height minus the toolbar height, capped at 1;
            // e.g. a header of 600, a toolbar of 200 and scrollY 100 give 0.25, so the background
            // alpha becomes 63.
            val progress = Math.min(scrollY.toFloat() / (activity.mHeader.height - activity.mFlToolbar.height), 1f)
            toolbarBackground.alpha = (255 * progress).toInt()
            // blend the icon tint from white towards the default text color
            val iconTint = ArgbEvaluatorHolder.eval(progress, Color.WHITE, defaultTextColor)
            toolbarIcons.forEach {
                DrawableCompat.setTint(it, iconTint)
            }

            // Once progress passes 0.5, the status bar switches to light mode, which suits the now
            // mostly opaque toolbar.
            activity.window.setLightStatusBar(progress > 0.5)

            if (top < 0) {
                // show
                if (!showingTitle.element && activity.mTvTitle.alpha != 1f) {
                    showingTitle.element = true
                    hidingTitle.element = false
                    // Any running fade-out is cancelled first, so two animations never fight over
                    // the title alpha.
                    animator.element?.cancel()
                    animator.element = null
                    animator.element = activity.mTvTitle.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // Clearing the flag when the fade ends lets a later scroll start a new
                            // animation.
                            showingTitle.element = false
                            animator.element = null
                        }
                    })
                    animator.element?.start()
                }
            } else {
                // hide
                if (!hidingTitle.element && activity.mTvTitle.alpha != 0f) {
                    hidingTitle.element = true
                    showingTitle.element = false
                    animator.element?.cancel()
                    animator.element = null
                    animator.element = activity.mTvTitle.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            hidingTitle.element = false
                            animator.element = null
                        }
                    })
                    animator.element?.start()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_back -> activity.onBackPressed()
            R.id.tv_start_reader -> {
                // When opened from the reader, going back returns to that reader instead of
                // stacking a new one.
                if (activity.isFromReader) {
                    activity.onBackPressed()
                } else {
                    val postcard = ARouter.getInstance().build("/reader/detail")
                    postcard.withLong("book_id", activity.bookId)
                    postcard.withSerializable("coll_book", mDetail.collBook)
                    postcard.navigation(activity)
                }
            }
            R.id.ib_share -> {
                // The share only happens if a ShareService can be found.
                withService(ShareService::class.java, {
                    it.share(activity, mDetail.collBook)
                })
            }
            R.id.tv_add_bookshelf -> {
                runSafely(BookshelfHelper) {
                    // The selected state is kept in step with shelf membership by
                    // setBookshelfState, so it decides between removing and adding.
                    if (v.isSelected) {
                        removeBook(activity.bookId.toString())
                        this@BookDetailPresenter.showToast("移除成功")
                    } else {
                        addBook(mDetail.collBook)
                        this@BookDetailPresenter.showToast("成功加入书架")
                    }
                }
            }
            R.id.tv_download -> {
                // The network check comes before any dialog or ad, so an offline user only sees
                // the error toast.
                if (!NetworkUtils.isConnected()) {
                    context.showToast(R.string.download_network_error_default_error_msg)
                    return
                }
                val config = AppConfig.getAppConfig()
                // When the config requires it, a dialog asks the user to watch a video; confirming
                // dismisses it and plays the rewarded video, while declining only dismisses.
                if (config.isDownloadNeedVideo) {
                    val builder = AlertDialog(
                        context,
                        if (NightModeUtils.isNight()) {
                            SkinR.style.AppTheme_Dialog_Night
                        } else {
                            SkinR.style.AppTheme_Dialog
                        }
                    )
                    val dismissListener = DialogDismissListener(builder)
                    builder.setContent(resString(R.string.tips))
                    builder.setPositiveText(resString(R.string.ok))
                    builder.setNegativeText(resString(R.string.no))
                    builder.setOnPositiveClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            builder.dismiss()
                            showRewardVideo()
                        }
                    })
                    builder.setOnNegativeClickListener(dismissListener)
                    builder.setTitle("缓存小说需要观看视频,是否观看")
                    builder.show()
                } else {
                    // No video is required, so the download starts at once.
                    loadDetail()
                }
            }
            R.id.tv_catelog_label -> {
                // Opens the catalog with the detail's title and id plus the activity's from value.
                val postcard = ARouter.getInstance().build("/bookstore/book_catelog")
                postcard.withString("title", mDetail.title)
                postcard.withLong("book_id", mDetail.id)
                postcard.withString("from", activity.from)
                postcard.navigation(context)
            }
        }
    }

    /**
     * Any login or logout refetches the detail; the string payload is not used.
     */
    @Subscribe(tags = [Tag("login"), Tag("logout")])
    fun onLoginStatusChange(str: String) {
        reload()
    }

    /**
     * Called from every non-jump showNovelDetail, but the firstInit guard limits the wiring to the
     * first call.
     */
    fun initButtons() {
        if (!firstInit) {
            return
        }
        firstInit = false
        activity.mIbShare.setOnClickListener(this)

        setOnClickListener(R.id.tv_catelog_label, this)

        activity.mTvStartReader.isEnabled = true
        activity.mTvStartReader.setOnClickListener(this)

        runSafely(BookshelfHelper) {
            // Sets the button state once now, then again on every shelf change through the
            // callback.
            setBookshelfState(isInShelf(activity.bookId.toString()))
            activity.mTvAddBookshelf.setOnClickListener(this@BookDetailPresenter)
            val callback: (List<CollBookBean>) -> Unit = {
                setBookshelfState(isInShelf(activity.bookId.toString()))
            }
            shelfListener = callback
            addOnChangedListener(callback, false)
        }

        if (downloadListener == null) {
            val listener = DownloadListener()
            downloadListener = listener
            downloadManager?.addListener(listener)
            // Syncs the button with whatever download is current at registration time.
            updateDownloadButton(downloadManager?.currentDownload, true)
        }

        activity.mTvDownload.setOnClickListener(this)
    }

    private fun showRewardVideo() {
        // A local flag captured by the callback, so each showing of the video tracks its own
        // reward.
        var rewardVerified = false
        val config = AppConfig.getAppConfig()
        AdManager.get(config.adChannel).rewardVideo()
            .show(context, "download_reward_video", object : AdListener.Callback() {
                override fun onError(error: AdError) {
                    context.showToast("打开视频失败")
                }

                override fun onAdClose() {
                    // The download starts only if the reward was verified before the ad closed and
                    // the activity still exists; closing early does nothing.
                    if (rewardVerified) {
                        if (!activity.isDestroyed) {
                            loadDetail()
                        }
                    }
                }

                override fun onRewardVerify() {
                    rewardVerified = true
                }

                override fun onAdLoaded() {
                }

                override fun onVideoComplete() {
                }
            })
    }

    /**
     * Removes both listeners added in initButtons; each removal is skipped if its listener was
     * never set.
     */
    fun release() {
        runSafely(BookshelfHelper) {
            shelfListener?.let { removeOnChangedListener(it) }
        }
        downloadListener?.let {
            downloadManager?.removeListener(it)
        }
    }

    fun formatCount(num: Int): CharSequence {
        // Counts above 10000 become tens of thousands with one decimal plus a bold 万; e.g. 123456
        // shows as 12.3 followed by 万, while 10000 itself stays plain digits.
        return if (num > 10000) {
            SpannableStringBuilder((num / 10000f).toDecimalString(1)).append(
                SpannableString("万").apply {
                    setSpan(boldSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            )
        } else {
            num.toString()
        }
    }

    /**
     * Stores membership in the selected flag that onClick reads, and sets the matching label.
     */
    private fun setBookshelfState(inShelf: Boolean) {
        activity.mTvAddBookshelf.isSelected = inShelf
        activity.mTvAddBookshelf.text = if (inShelf) {
            "移除书架"
        } else {
            "加入书架"
        }
    }

    override fun onError(ex: Throwable, tag: Any?) {
        // Errors are reported only in jump mode, where there is no detail page to fall back on, so
        // the screen closes; otherwise they are ignored.
        if (activity.isJumpMode) {
            context.showToast(R.string.get_chapter_info_error)
            activity.finish()
        }
    }

    fun updateDownloadButton(download: BookDownload?, addChapterListener: Boolean = false) {
        // If no DownloadManager service exists, the button is left unchanged.
        downloadManager?.apply {
            val selectBookId = activity.bookId.toString()
            // A download for this book is disabled either way: a finished one (progress at or past
            // end) shows free_download, and an unfinished one shows a 1-based count, e.g. progress
            // 4 of end 20 shows 5/20.
            if (download != null && selectBookId == download.bookId) {
                if (download.progress >= download.end) {
                    activity.mTvDownload.text = activity.resString(R.string.free_download)
                } else {
                    activity.mTvDownload.text = (download.progress + 1).toString() + "/" + download.end
                }
                activity.mTvDownload.isEnabled = false
            } else {
                // Otherwise the manager is asked whether this book has a download queued; only
                // when it has none is the button enabled.
                val downloading = getDownload(selectBookId)

                if (downloading != null) {
                    activity.mTvDownload.text = activity.resString(R.string.book_downloading2)
                    activity.mTvDownload.isEnabled = false
                } else {
                    activity.mTvDownload.isEnabled = true
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showNovelDetail(novelDetail: NovelDetail) {
        // The activity takes the returned id first, so later uses of bookId match the loaded book.
        activity.updateBookId(novelDetail.id)

        if (activity.isJumpMode) {
            activity.dismissLoading()
            activity.finish()
            // The to extra picks the target: 0, also the default, opens the reader at
            // bookChapterId, and 1 opens the comment list with request code 102; any other value
            // just finishes.
            if (activity.intent.getIntExtra("to", 0) == 0) {
                val postcard = ARouter.getInstance().build("/reader/detail")
                postcard.withString("book_id", novelDetail.id.toString())
                postcard.withSerializable("coll_book", novelDetail.collBook)
                postcard.withString("book_chapter_id", activity.bookChapterId)
                postcard.navigation(activity.context)
            } else if (activity.intent.getIntExtra("to", 0) == 1) {
                val postcard = ARouter.getInstance().build("/comment/list")
                postcard.withSerializable("book_detail", novelDetail)
                postcard.navigation(activity, 102)
            }
        } else {
            // The static header is filled only on the first detail; later reloads, such as after
            // login, skip it.
            if (first) {
                first = false
                val url = novelDetail.cover

                Glide.with(activity.mIvCover).load(url.handleCoverUrl())
                    .applyDefaults(activity.context)
                    .into(activity.mIvCover)
                // The background image is the same cover, center-cropped, blurred and cross-faded
                // in.
                Glide.with(activity.mIvCoverBg).load(url.handleCoverUrl())
                    .transform(CenterCrop(), BlurTransformation(10, 2))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(activity.mIvCoverBg)
                activity.mTvBookName.text = novelDetail.title
                activity.mTvTitle.text = novelDetail.title
                activity.mTvAuthor.text =
                    "${novelDetail.author} · ${novelDetail.category} · " +
                            formatStatus(novelDetail.status)
                activity.mTvWordCount.text = formatCount(novelDetail.wordCount)
                activity.mTvScore.text = novelDetail.score.toString()
                // The rating bar gets half the score, e.g. a score of 8.6 sets a mark of 4.3.
                activity.mRatingBar.setMark(novelDetail.score / 2f)
                activity.mIntroView.setIntro(novelDetail.intro)
                activity.mIntroView.setMainRole(novelDetail.mainRole)
            }

            mDetail = novelDetail

            // The tag records the popularity already shown, so it is written once and later
            // reloads leave it alone unless the stored value was not a positive Int.
            if ((activity.mTvPopularity.tag as? Int ?: 0) <= 0) {
                activity.mTvPopularity.tag = novelDetail.popularity
                activity.mTvPopularity.text = formatCount(novelDetail.popularity)
            }

            // The update line is hidden when both the time and the last chapter are zero, and
            // shown when showtime is set; in any other case its visibility is left as it was.
            if (novelDetail.updateTime == 0L && novelDetail.lastChapter == 0) {
                activity.mTvUpdateTime.visibility = View.GONE
            } else if (novelDetail.showtime) {
                // It fades in only when it was hidden before, so refreshes of a visible line don't
                // flash.
                val applyAnimator = activity.mTvUpdateTime.visibility == View.GONE
                activity.mTvUpdateTime.visibility = View.VISIBLE

                activity.mTvUpdateTime.text = activity.resources.getString(
                    R.string.n_update,
                    TimeUtils.formatTime(novelDetail.updateTime * 1000)
                )

                if (applyAnimator) {
                    activity.mTvUpdateTime.alpha = 0f
                    activity.mTvUpdateTime.animate().alpha(1f).start()
                }
            }

            activity.mTagsView.setTags(novelDetail.tags)
            contentFragment.updateDetail(novelDetail)
            // Must come after mDetail is assigned, because the handlers it wires read mDetail.
            initButtons()

            // Shares the loaded detail with any other RxBus subscribers.
            RxBus.get().post(novelDetail)
        }
    }

    override fun onCollBookLoaded(collBookBean: CollBookBean) {
        val manager = downloadManager
        if (manager != null) {
            // Once the download finishes, the book is also added to the shelf if the bookshelf
            // button does not show it as already added.
            manager.download(false, activity, collBookBean) {
                if (!activity.mTvAddBookshelf.isSelected) {
                    BookshelfHelper.addBook(mDetail.collBook)
                }
            }
        }
    }

    override fun reload() {
        // A fresh fetch of the same book; jump mode also shows a loading state, since it has no
        // page to display.
        activity.mPresenter.getNovelDetail(activity.bookId, null, activity.from, true)
        if (activity.isJumpMode) {
            activity.showLoading()
        }
    }

    override fun onComplete() {
    }

    /**
     * Resolved on first use and may be null, so every caller goes through a null-safe call.
     */
    private val downloadManager: DownloadManager? by lazy(LazyThreadSafetyMode.NONE) {
        findService(DownloadManager::class.java)
    }

    /**
     * A single span instance is reused by every formatCount result.
     */
    private val boldSpan by lazy(LazyThreadSafetyMode.NONE) {
        BoldSpan()
    }

    inner class BoldSpan : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            // The 万 suffix is drawn bold at 11dp, whatever size the surrounding text has.
            tp.textSize = this@BookDetailPresenter.dp2px(11f)
            tp.typeface = Typeface.DEFAULT_BOLD
        }
    }

    class DialogDismissListener(private val builder: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            builder.dismiss()
        }
    }

    /**
     * Each download event refreshes the button; onChanged has no payload, so it reads the
     * manager's current download instead.
     */
    inner class DownloadListener : DownloadManager.Listener {

        override fun onProgress(
            bookDownload: BookDownload,
            currentChapterBean: BookChapterBean,
            type: Int,
            code: Int,
            network: Boolean
        ) {
            updateDownloadButton(bookDownload)
        }

        override fun onComplete(bookDownload: BookDownload) {
            updateDownloadButton(bookDownload)
        }

        override fun onChanged() {
            updateDownloadButton(downloadManager?.currentDownload)
        }
    }

    /**
     * Guards the one-time header fill in showNovelDetail.
     */
    private var first = true

    /**
     * Guards the one-time wiring in initButtons.
     */
    private var firstInit = true
}
