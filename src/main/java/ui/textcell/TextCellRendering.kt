/*
 * Holds two click callbacks and a TextCellState, read from a Builder once at construction.
 * toBuilder copies them back so a caller can change some of them and build a new rendering.
 * Builder setters return the builder for chaining.
 */
package ui.textcell

import logging.Logger2

class TextCellRendering(builder: Builder = Builder()) {

  val onCellClicked = builder.onCellClicked
  val onCellTextClicked = builder.onCellTextClicked
  val state: TextCellState = builder.state

  fun toBuilder() = Builder(this)

  class Builder {
    // Logs a warning when no click handler was supplied
    var onCellClicked: (String) -> Unit = {
      Logger2.log(TAG, "TextCellRendering#onCellClicked == null")
    }
      private set
    // Null when no handler was set; unlike onCellClicked, it has no logging default.
    var onCellTextClicked: ((String) -> Unit)? = null
      private set
    var state: TextCellState = TextCellState()
      private set

    constructor() {}

    constructor(rendering: TextCellRendering) : this() {
      this.onCellClicked = rendering.onCellClicked
      this.onCellTextClicked = rendering.onCellTextClicked
      state = rendering.state
    }

    fun build() = TextCellRendering(this)

    fun onCellClicked(onCellClicked: (String) -> Unit) = apply { this.onCellClicked = onCellClicked }

    fun onCellTextClicked(onCellTextClicked: (String) -> Unit) = apply { this.onCellTextClicked = onCellTextClicked }

    // Each call transforms the current state, so chained updates run in order and each sees the
    // previous result.
    fun updateState(stateUpdate: (TextCellState) -> TextCellState) = apply { state = stateUpdate(state) }
  }

  companion object {
    private const val TAG = "TextCellRendering"
  }
}
