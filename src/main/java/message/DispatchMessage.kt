package message

/** A message the app pushes to the page: its name and its parameter (usually JSON). */
data class DispatchMessage(val name: String, val param: String?)
