/*
 * Binds the language list to rows and marks the language matching the saved locale with the
 * primary color and a check icon. A tap on any other row asks the presenter to load that language;
 * a tap on the current one does nothing. The holder keeps each row's original color and icon so
 * recycled rows can be reset to them.
 */
package ru.privitro.wrs.ui.languages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.model.Language
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.localization.LocaleManager

class LanguagesAdapter(
    val languages: List<Language>,
    private val langPresenter: LanguageMvp.Presenter
) : RecyclerView.Adapter<LanguagesAdapter.LanguageVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageVH {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_language,
            parent,
            false
        )

        return LanguageVH(itemView)
    }

    override fun onBindViewHolder(holder: LanguageVH, position: Int) {
        // Computed on every bind from the saved locale, which is force-unwrapped and throws if
        // missing.
        val currentLang = LocaleManager.checkLocale(holder.languageName.context, AppSettings.getInstance().getLocale(holder.itemView.context)!!)
        holder.languageName.text = languages[position].title
        if (languages[position].code == currentLang) {
            holder.languageName.setTextColor(
                ContextCompat.getColor(
                    holder.languageName.context,
                    R.color.wrs_color_primary
                )
            )
            holder.icnCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.icnCheck.context,
                    R.drawable.ic_check_24dp
                )
            )
        } else {
            // Recycled holders may still carry the highlight from another language, so the default
            // color and icon are restored here.
            holder.languageName.setTextColor(holder.defaultTextColors)
            holder.icnCheck.setImageDrawable(holder.defaultCheck)
        }

        holder.itemView.setOnClickListener {
            if (languages[position].code != currentLang) {
                langPresenter.loadLanguage(languages[position].code, holder.itemView.context)
            }
        }
    }

    override fun getItemCount(): Int = languages.size

    class LanguageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val languageName: TextView = itemView.findViewById(R.id.languageName)
        val icnCheck: ImageView = itemView.findViewById(R.id.icnCheck)
        /**
         * Captured right after inflation, before any bind changes them, so they keep the layout's
         * original look.
         */
        val defaultTextColors = languageName.textColors
        val defaultCheck = icnCheck.drawable
    }
}
