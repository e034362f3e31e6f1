/*
 * Binds home-page banners: BookstoreBannerAdapter loads one image per banner, and
 * RecommendBannerAdapter inflates a recommendation card per book. Both load images through
 * loadImage with applyDefaults, so relative cover paths are made absolute and failed loads show
 * the placeholder.
 */
package app.index.bookstore.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.basic.adapter.ViewHolder
import app.basic.util.applyDefaults
import app.basic.util.loadImage
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** The home's top banners: one image each. */
class BookstoreBannerAdapter(banners: List<BookstoreBanner>) : BannerImageAdapter<BookstoreBanner>(banners) {

    override fun onBindView(holder: BannerImageHolder, data: BookstoreBanner, position: Int, size: Int) {
        holder.imageView.loadImage(data.image) { applyDefaults(holder.imageView.context) }
    }
}

/** The focus banner of a gender's picks: cover, name, author, stars, score and intro of each book. */
class RecommendBannerAdapter(val gender: Int, books: List<SimpleNovelBean>) :
    BannerAdapter<SimpleNovelBean, ViewHolder>(books) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_index_bookstore_recommend, parent, false)
        // Replaces the inflated layout params with match-parent in both directions, so each card
        // fills its banner page.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ViewHolder(view)
    }

    override fun onBindView(holder: ViewHolder, data: SimpleNovelBean, position: Int, size: Int) {
        holder.setImage(R.id.iv_cover, data.cover) { applyDefaults(holder.itemView.context) }
        holder.setText(R.id.tv_name, data.name)
        holder.setText(R.id.tv_author, data.author)
        // The star widget takes half the score, e.g. a score of 8 marks 4 stars, while tv_score
        // shows the raw score.
        holder.getView<Star>(R.id.star).setMark(data.score / 2F)
        holder.setText(R.id.tv_score, data.score.toString())
        holder.setText(R.id.tv_intro, data.intro)
    }
}
