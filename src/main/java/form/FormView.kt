/*
 * Shows a vertical list of field responses, one child view per response. The view holds a
 * FormViewState, and each render call runs an update function on it, clears every child and
 * rebuilds all children from the resulting responses. Each child gets its value and pending flag
 * copied from its response and is laid out full width with a margin equal to the container
 * padding.
 */
package form

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.Px
import zendesk.ui.android.ViewHelper
import zendesk.ui.android.Renderer
import zendesk.ui.android.R

internal class FormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes),
    Renderer<FormViewState> {

    private var viewState = FormViewState()

    @Px
    private val padding: Int = context.resources.getDimensionPixelOffset(R.dimen.l)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        setPadding(padding, padding, padding, padding)
        clipChildren = true
        orientation = VERTICAL

        ViewHelper.applyDefaults(this)
        // The identity update draws the initial state; its response list is empty, so no children
        // are added.
        render { it }
    }

    override
    fun render(renderingUpdate: (FormViewState) -> FormViewState) {
        viewState = renderingUpdate(viewState)
        // Clearing first keeps repeated renders from stacking duplicate children.
        removeAllViews()

        for (fieldResponse in viewState.state.fieldResponses) {
            val view = FieldResponseView(context)
            // Only value and pending are overridden; the rest of the child's rendering keeps its
            // defaults.
            view.render { fieldResponseRendering ->
                fieldResponseRendering.toBuilder()
                    .updateState { state ->
                        state.copy(value = fieldResponse.value, pending = fieldResponse.pending)
                    }
                    .build()
            }

            val  layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Because the container also uses this padding, each child ends up inset by twice the
            // dimension from the container's outer edge.
            layoutParams.setMargins(padding, padding, padding, padding)
            addView(view, layoutParams)
        }
    }
}
