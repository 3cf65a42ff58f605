/*
 * Every public logging method ends in send: vararg forms go through sendPairs, which first turns
 * the alternating list into a map, and map forms call send directly; the many names behave
 * identically. send turns each value into text and builds a fresh StatisticUtils for each event.
 * The conversation and match checks give false for a null wrapper or match, and isPushAllowed also
 * gives false for a null wrapper. The flag lookups resolve drawable names through
 * Resources.getIdentifier, which gives 0 for a name with no drawable.
 */
package app.analytics

import android.content.Context
import app.util.StatisticUtils
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldMatch

/**
 * The app's analytics events: each goes to Firebase Analytics and to RangersAppLog
 * (StatisticUtils.reportAll). Parameters come as alternating names and values, or as a map; a
 * pair with a null part is left out. Also the checks that decide whether a conversation or a
 * match has the user an event describes, and the country flag lookups events and screens share.
 */
object EventTracker {

    /**
     * Returns the builder for the caller to add parameters and report itself; unlike the methods
     * below it sends nothing.
     */
    @JvmStatic
    fun create(event: String): StatisticUtils = StatisticUtils.create(event)

    private fun send(event: String, params: Map<String, *>?) {
        val values = HashMap<String, String>()
        // Values become text through toString, e.g. 3 gives "3"; a null map sends the event with
        // no parameters.
        params?.forEach { (name, value) -> if (name != null && value != null) values[name] = value.toString() }
        // A new StatisticUtils per event, so nothing carries over between events.
        StatisticUtils.create(event).putAllParams(values).reportAll()
    }

    private fun sendPairs(event: String, namesAndValues: Array<out Any?>) {
        val values = HashMap<String, Any?>()
        var i = 0
        // Stops at the last complete pair: ("a", 1, "b") sends only a=1 and the unpaired "b" is
        // dropped.
        while (i + 1 < namesAndValues.size) {
            // A null name skips its pair; a null value is kept here and dropped in send; a
            // repeated name keeps its last value.
            namesAndValues[i]?.let { values[it.toString()] = namesAndValues[i + 1] }
            i += 2
        }
        send(event, values)
    }

    /**
     * Each overload and alias below only calls sendPairs or send, so changing either of those
     * changes all of them.
     */
    @JvmStatic fun logEvent(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logEvent(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun trackEvent(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEvent(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun track(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun track(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun trackEventWithParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventWithParams(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun logEventWithParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logEventWithParams(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun report(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    /**
     * The event alone, with no parameters.
     */
    @JvmStatic fun trackAction(event: String) = sendPairs(event, emptyArray())
    @JvmStatic fun trackWithParam(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackWithTwoParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackWithThreeParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventWithParam(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventWithTwoParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventWithMultipleParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventExtended(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventParam(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackSingleParam(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logEventWithParam(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logEventWithTwoParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logEventWithThreeParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logEventWithExtra(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logParamEvent(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logParams(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun logParamsEvent(event: String, vararg namesAndValues: Any?) = sendPairs(event, namesAndValues)
    @JvmStatic fun trackEventWithMap(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun trackEventMap(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun logEventWithMap(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun logMap(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun logEventToAll(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun reportEvent(event: String, params: Map<String, *>?) = send(event, params)
    @JvmStatic fun onEvent(event: String, params: Map<String, *>?) = send(event, params)

    /** The conversation is loaded and has its other user (whom call and chat events describe). */
    private fun hasUser(wrapper: CombinedConversationWrapper?): Boolean =
        wrapper?.conversation?.conversationUser != null

    /**
     * These eight all ask hasUser: the conversation is loaded and has its other user.
     */
    @JvmStatic fun isPcConversation(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun isReportable(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun isConversationValid(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun isFavoriteEnabled(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun hasRelationUser(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun hasCaller(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun isTrackable(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)
    @JvmStatic fun isPushEligible(wrapper: CombinedConversationWrapper?) = hasUser(wrapper)

    /** A conversation whose notifications the user muted gets no reminder push. */
    @JvmStatic fun isPushAllowed(wrapper: CombinedConversationWrapper?) = wrapper?.isNotificationMuted == false

    /** The match has its matched user. */
    @JvmStatic fun isValidMatch(match: OldMatch?) = match?.matchUser != null
    /**
     * Unlike isValidMatch, this checks the match's user rather than its matchUser.
     */
    @JvmStatic fun isTalentTrackable(match: OldMatch?) = match?.user != null

    /** Drawable with this name, 0 when there is none. */
    @JvmStatic
    fun getDrawableResId(context: Context, name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * name here is a drawable's full name, not a country code.
     */
    @JvmStatic fun getCountryFlagResId(context: Context, name: String?) = getDrawableResId(context, name)

    /** Flag of a country code, e.g. "US" -> flag_us. */
    @JvmStatic
    fun getFlagResId(context: Context, countryCode: String?): Int =
        if (countryCode.isNullOrEmpty()) 0 else getDrawableResId(context, "flag_" + countryCode.lowercase())

    /**
     * Aliases of getFlagResId, which uses Kotlin's locale-independent lowercase(), so "US" gives
     * flag_us whatever the device language.
     */
    @JvmStatic fun getCountryFlagId(context: Context, countryCode: String?) = getFlagResId(context, countryCode)
    @JvmStatic fun getFlagByCode(context: Context, countryCode: String?) = getFlagResId(context, countryCode)

    /** Flag of a country given by its name (a user's nation). */
    @JvmStatic
    fun getNationFlagRes(context: Context, nation: String?) = getDrawableResId(context, CountryUtils.getFlagResName(nation))

    /**
     * Aliases of getNationFlagRes: e.g. "Brazil" looks up flag_br, while an unknown or empty
     * nation gives an empty name, which getDrawableResId turns into 0 without a lookup.
     */
    @JvmStatic fun getCountryFlagRes(context: Context, country: String?) = getNationFlagRes(context, country)
    @JvmStatic fun getFlagByNation(context: Context, nation: String?) = getNationFlagRes(context, nation)
}
