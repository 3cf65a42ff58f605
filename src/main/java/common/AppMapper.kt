package common

/** Turns failures into text for logs. */
object AppMapper {
    @JvmStatic
    fun errorMessage(t: Throwable?): String = t?.message ?: t?.javaClass?.simpleName ?: ""
}
