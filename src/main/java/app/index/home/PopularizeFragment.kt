/*
 * Runs the invite page: a QR code holding the share link, the invite count and code, an ad-free
 * reward line, and numbered how-to items taken from the app config. initView fills the
 * config-driven parts and wires clicks and listeners, and bus events and user changes later re-run
 * those builders. Load results from the presenter come back through showPopularize and
 * updateInviteAward. The QR bitmap, description text and popularizeBean are shared state: the
 * share URL reads popularizeBean, and a poster view built on first save reuses the current bitmap
 * and text.
 */
package app.index.home

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.util.showToast
import app.basic.fragment.BaseFragment
import app.basic.presenter.BindPresenter
import app.basic.presenter.PresenterProvider
import app.basic.util.ScreenUtils
import app.viewbinding.bindView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.BarcodeFormat
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.observe
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.novel.modules.index.bean.PopularizeBean
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.repository.bean.AppConfig
import com.reader.base.qrcode.QrCodeEncoder
import com.reader.base.util.AppUtils
import com.reader.base.util.DateUtils
import com.reader.base.util.TimeUtils
import com.reader.base.util.start
import com.reader.basic.config.Global
import com.reader.basic.config.UrlUtils
import com.reader.novel.module.index.contract.PopularizeModel
import com.reader.novel.module.index.contract.PopularizeView
import com.reader.novel.module.index.ui.dialog.SharePosterDialog
import com.reader.novel.poster.PosterUtils
import com.settings.android.storage.kv.core.KvStore
import lib.app.event.EventBus
import lib.app.event.EventListener

@BindPresenter(PopularizeView::class)
class PopularizeFragment : BaseFragment(R.layout.fragment_index_popularize), View.OnClickListener {

    private val qrCodeView by bindView<ImageView>(R.id.iv_qrcode)
    private val popularizeContentLayout by bindView<LinearLayout>(R.id.ll_popularize_content)
    private val popularizePeopleView by bindView<TextView>(R.id.tv_popularize_people)
    private val inviteCodeView by bindView<SimpleTextView>(R.id.tv_invite_code)
    private val inviteAwardView by bindView<TextView>(R.id.tv_invite_award)
    private val inviteButton by bindView<TextView>(R.id.tv_invite)

    /**
     * The QR image on screen. It is recycled when generateQrCode replaces it, and the same bitmap
     * is drawn onto the saved poster.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * Poster description text, copied from the app config by loadDescText and only read when a
     * poster is saved.
     */
    private var descText: CharSequence? = null
    /**
     * Offscreen poster layout, inflated on the first save and reused after that.
     */
    private var posterView: View? = null

    /**
     * Created on first access. getUiBinding hands this same instance to the base fragment.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) { PopularizePresenter(this) }

    val model by PresenterProvider.provide<PopularizeModel>(this)
    /**
     * Null while logged out. When it is set, its invite code is appended to the share URL in the
     * QR code and on the clipboard.
     */
    private var popularizeBean: PopularizeBean? = null

    override fun getUiBinding(): Any = presenter

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_invite -> {
                val context = requireContext()
                if (User.isLogin()) {
                    // Stops the model's loading before the share dialog opens.
                    presenter.stopLoading()
                    val dialog = SharePosterDialog(context, { copyShareUrl() },
                        { savePosterToAlbum() })
                    dialog.show()
                } else {
                    // When not logged in, calls start on the context instead of opening the
                    // dialog.
                    context.start()
                }
            }
            R.id.tv_popularize_people -> {
                ARouter.getInstance().build("/popular/userlist").navigation(context)
            }
        }
    }

    override fun onResume() {
        if (isPageVisible() && User.isLogin()) {
            // Passing true lets the presenter skip the load if the last sync is still within its
            // staleness window.
            presenter.refreshIfStale(true)
        }
        super.onResume()
    }

    override fun isLazyLoad(): Boolean = false

    override fun initView() {
        fillPopularizeContent()
        loadDescText()
        popularizePeopleView.setOnClickListener(this)
        inviteButton.setOnClickListener(this)
        // Re-reads the config on every bus event: the poster's description, the how-to and the
        // share link in the QR code follow a config that arrives after the view is built.
        EventBus.observe(this, EventListener { fillPopularizeContent(); loadDescText(); generateQrCode() }, false)
        // On any User change, the page switches between the logged-out placeholders and a forced
        // reload.
        observe(User::class.java, Global.Listener<User> { refreshUserState() })
    }

    private fun refreshUserState() {
        // On logout, clearing popularizeBean before generateQrCode makes the QR code encode the
        // share URL without an invite code.
        if (!User.isLogin()) {
            popularizeBean = null
            generateQrCode()
            popularizePeopleView.text = "0人"
            inviteCodeView.text = "登录获取"
            inviteAwardView.visibility = View.INVISIBLE
        } else {
            loadDescText()
            updateInviteAward()
            // Passing false reloads without the staleness check, because the logged-in user may
            // have changed.
            presenter.refreshIfStale(false)
        }
    }

    /**
     * 生成二维码
     */
    private fun generateQrCode() {
        val url = buildShareUrl()
        // The bitmap is 160dp square, converted to pixels for the current screen density.
        val bmp = QrCodeEncoder().encode(
            url,
            BarcodeFormat.QR_CODE,
            ScreenUtils.dp2px(requireContext(), 160f),
            ScreenUtils.dp2px(requireContext(), 160f)
        )

        // Recycle the previous bitmap, ignoring any failure
        runCatching { qrBitmap?.recycle() }

        QrCodeEncoder.addLogo(bmp, ScreenUtils.decodeResource(requireContext(), R.mipmap.ic_launcher))

        qrBitmap = bmp
        qrCodeView.setImageBitmap(qrBitmap)
    }

    private fun buildShareUrl(): String {
        val shareUrl = AppConfig.getAppConfig().share_url
        val url = UrlUtils.appendCommonParams(UrlUtils.appendChannelInfo(shareUrl, ChannelInfo.getInstance()))
        val bean = popularizeBean
        // Channel info and common params are always added to the share URL. The invite code is
        // added only when load data is present.
        return if (bean != null) UrlUtils.appendInviteCode(url, bean.invitCode) else url
    }

    /**
     * 推广说明
     */
    private fun loadDescText() {
        descText = AppConfig.getAppConfig().popularizeTitleDesc
    }

    /**
     * 生成推广内容
     */
    private fun fillPopularizeContent() {
        // Child 0 is a template row from the layout. Keeping only that row and re-adding the items
        // means repeated calls don't stack duplicate items.
        val template = popularizeContentLayout.getChildAt(0)
        // Clear all views except the template
        popularizeContentLayout.removeAllViews()
        popularizeContentLayout.addView(template)

        val popularizeInfoList = AppConfig.getAppConfig().popularizeInfos
        // A null list from the config leaves only the template row.
        popularizeInfoList?.forEachIndexed { i, info ->
            val itemView = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_popularize_content,
                popularizeContentLayout,
                false
            )
            popularizeContentLayout.addView(itemView)

            val titleTextView = itemView.findViewById<TextView>(R.id.tv_popularize_title)
            titleTextView.text = info.title

            val descTextView = itemView.findViewById<TextView>(R.id.tv_popularize_desc)
            descTextView.text = info.content

            // Only the first three items get a number badge. Items at index 3 or later keep
            // whatever image the item layout sets.
            val numResId = when (i) {
                0 -> R.drawable.ic_popularize_desc_num1
                1 -> R.drawable.ic_popularize_desc_num2
                2 -> R.drawable.ic_popularize_desc_num3
                else -> 0
            }
            if (numResId != 0) {
                val numImageView = itemView.findViewById<ImageView>(R.id.iv_num)
                numImageView.setImageResource(numResId)
            }
        }
    }

    fun showPopularize(data: PopularizeBean) {
        this.popularizeBean = data
        generateQrCode()
        this.popularizePeopleView.text = "${data.invitNum}人"
        this.inviteCodeView.text = data.invitCode.toString()
    }

    fun updateInviteAward() {
        val text: String?
        val inviteAward = KvStore.global.getLong("invite_award_long")
        // A stored value of -1 means the reward never expires and is shown as permanent.
        if (inviteAward == -1L) {
            inviteAwardView.visibility = View.VISIBLE
            text = "免广告至：永久"
        } else {
            // The stored value is compared with TimeUtils.now() as it stands, then multiplied by
            // 1000 for formatting. For example, 5000 is formatted as 5000000.
            if (inviteAward < TimeUtils.now()) {
                inviteAwardView.visibility = View.INVISIBLE
                text = null
            } else {
                inviteAwardView.visibility = View.VISIBLE
                val time = inviteAward * 1000
                val format = DateUtils.format(time, "yyyy-MM-dd HH:mm:ss")
                text = "免广告至：$format"
            }
        }
        // When the reward has expired, the text is set to null and the view is made invisible.
        inviteAwardView.text = text
    }

    private fun copyShareUrl() {
        val context = requireContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the same URL that generateQrCode encodes, including the invite code when one is
        // loaded.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, buildShareUrl()))
        context.showToast(R.string.copy_success)
    }

    @SuppressLint("SetTextI18n")
    private fun savePosterToAlbum() {
        if (posterView == null) {
            val context = requireContext()
            val posterView = View.inflate(context, R.layout.fragment_index_popularize_screen, null)
            val appName = AppUtils.appName(App.getInstance())
            posterView.findViewById<TextView>(R.id.tv_popularize_app_name).text = appName
            posterView.findViewById<TextView>(R.id.tv_save_hint).text =
                "长按二维码 立即下载 $appName"
            this.posterView = posterView
        }

        val posterView = posterView
        if (posterView != null) {
            // The bitmap and description are set again on every save, so a reused poster still
            // shows the latest QR code and config text.
            posterView.findViewById<ImageView>(R.id.iv_qrcode2).setImageBitmap(qrBitmap)
            posterView.findViewById<TextView>(R.id.tv_popularize_title_desc2).text = descText
            // The poster is never attached to a window, so it has to be measured and laid out by
            // hand before it can be drawn.
            measurePoster(posterView)
        }
        PosterUtils.savePoster(this.posterView, activity)
        requireContext().showToast("推广二维码 已经保存至 相册")
    }

    private fun measurePoster(view: View) {
        // The width is fixed to the fragment's root width. The height is AT_MOST Int.MAX_VALUE shr
        // 2, which is 536870911 and fits the 30-bit size field of a MeasureSpec, so the poster
        // takes its wrapped content height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 2,
                View.MeasureSpec.AT_MOST
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
