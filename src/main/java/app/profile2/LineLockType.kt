/*
 * Two kinds, line or lock, with no extra data per constant.
 */
package app.profile2

enum class LineLockType {
    TypeLine, TypeLock,
}
