package lorlavex.mapping

/**
 * Has just two states, OFFERED and PAID, with no value for other payment states.
 */
enum class PaymentStatus {

    /**
     * Payment offered status.
     */
    OFFERED,

    /**
     * Payment completed status.
     */
    PAID
}
