// Stand-in for SVGAPlayer's SVGARect (com.opensource.svgaplayer.utils), not served on Maven Central:
// the size of an SVGA movie's view box.
package svgamodel

class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)
