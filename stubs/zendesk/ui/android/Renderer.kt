// Stand-in for Zendesk's messaging UI (zendesk.ui.android, not served): a view drawn from a
// rendering that each update replaces.
package zendesk.ui.android

interface Renderer<R> {
    fun render(renderingUpdate: (R) -> R)
}
