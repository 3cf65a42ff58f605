// Stand-in for SVGAPlayer's SVGACallback (not served on Maven Central): the members callers implement.
package svga

interface SVGACallback {
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
