package app.analytics

import java.util.Locale

/** Countries as the backend names them (a user's nation is the English country name). */
object CountryUtils {

    /** ISO code of a country given by its English name or already by its code; "" when unknown. */
    @JvmStatic
    fun getCountryCode(nation: String?): String {
        val name = nation?.trim().orEmpty()
        if (name.isEmpty()) return ""
        if (name.length == 2) return name.uppercase(Locale.ROOT)
        return Locale.getISOCountries().firstOrNull {
            Locale("", it).getDisplayCountry(Locale.ENGLISH).equals(name, ignoreCase = true)
        } ?: ""
    }

    @JvmStatic fun toCountryCode(nation: String?) = getCountryCode(nation)

    /** Name of the flag drawable of a country, e.g. "Brazil" -> flag_br; "" when unknown. */
    @JvmStatic
    fun getFlagResName(nation: String?): String {
        val code = getCountryCode(nation)
        return if (code.isEmpty()) "" else "flag_" + code.lowercase(Locale.ROOT)
    }

    @JvmStatic fun getFlagName(nation: String?) = getFlagResName(nation)
    @JvmStatic fun nationToResourceName(nation: String?) = getFlagResName(nation)

    /** The backend sends texts in the language each request names, so they show as sent. */
    @JvmStatic fun localize(text: String?): String = text.orEmpty()

    @JvmStatic fun pickUrl(url: String?): String = url.orEmpty()
}
