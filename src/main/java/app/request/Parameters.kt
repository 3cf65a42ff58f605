/*
 * An immutable map of named values, each with an optional cache key. Changes go through Builder,
 * which copies the map when created from Parameters and again in build, so built instances never
 * share a mutable map.
 */
package app.request

/** A set of key-value pairs with optional cache keys. */
data class Parameters private constructor(
        private val map: Map<String, Entry>
) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    data class Entry(val value: Any?, val cacheKey: String?)


    /**
     * Keeps only entries that have a cache key and maps each name to that key; for example {a: (1,
     * "k"), b: (2, null)} gives {a: "k"}.
     */
    fun toStringMap(): Map<String, String> {
        return if (isEmpty) {
            emptyMap()
        } else {
            map.mapNotNull { (k, v) ->
                val cacheKey = v.cacheKey
                if (cacheKey != null) k to cacheKey else null
            }.toMap()
        }
    }

    /**
     * Returns null both for a missing key and for a stored null value.
     */
    operator fun get(key: String) = map[key]?.value


    override fun iterator() = map.map { it.key to it.value }.iterator()

    val isEmpty get() = map.isEmpty()

    fun newBuilder() = Builder(this)

    class Builder {

        private val map: MutableMap<String, Entry>

        constructor() {
            map = mutableMapOf()
        }

        constructor(parameters: Parameters) {
            map = parameters.map.toMutableMap()
        }

        /**
         * Create a new [Parameters] from this builder.
         */
        fun build() = Parameters(map.toMap())

        /**
         * Set a 插入或替换键值对可空，可选缓存键的值
         */
        fun set(key: String, value: Any?, cacheKey: String?) = apply {
            map[key] = Entry(value, cacheKey)
        }
    }

    companion object {
        /** An empty [Parameters]. */
        @JvmField val EMPTY = Parameters()
    }
}
