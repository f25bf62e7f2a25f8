/*
 * Bridges a Flutter method channel named "native_exif" to ExifInterface so Dart code can read and
 * write image metadata by file path. A call to initPath opens the file and returns an integer
 * handle. Every other call names that handle as "id" to reach the cached ExifInterface, until
 * close drops it. Reads report latitude and longitude as unsigned decimal degrees and leave the
 * hemisphere to the Ref tags. Writes go through applyAttributes, which turns signed decimals into
 * a Ref letter plus a rational triple, and then save the file at once.
 */
package exif

import androidx.exifinterface.media.ExifInterface

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.math.abs

class ExifPlugin : FlutterPlugin, MethodCallHandler {
    /**
     * Assigned in onAttachedToEngine; calling onDetachedFromEngine before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    /**
     * Handles count up from 0 and are never handed out twice, even after close removes one.
     */
    private var nextId = 0
    /**
     * Open handles and their ExifInterface objects; only the "close" branch removes an entry, so
     * anything never closed stays for the plugin's lifetime.
     */
    private val exifById: MutableMap<Int, ExifInterface> = LinkedHashMap()

    /**
     * Every id-based branch answers BAD_ARGUMENTS when a required argument is absent and NOT_FOUND
     * when the id has no cached ExifInterface.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "initPath" -> {
                // Here the whole argument is the path string, not a map. If the constructor
                // throws, nextId is not advanced, so no handle is used up.
                val exif = ExifInterface(call.arguments as String)
                val id = nextId++
                exifById[id] = exif
                result.success(id)
            }
            "getAttribute" -> {
                val id: Int? = call.argument("id")
                val tag: String? = call.argument("tag")
                if (id == null || tag == null) {
                    result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                } else {
                    val exif = exifById[id]
                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }
                    // The two coordinate tags come from getLatLong rather than the raw tag text,
                    // with the sign stripped: a stored -33.9 reads as 33.9, and the caller must
                    // read GPSLatitudeRef ("S") for the hemisphere. Both are null when the file
                    // has no location.
                    val value: Any? = when (tag) {
                        "GPSLatitude" -> exif.getLatLong()?.let { abs(it[0]) }
                        "GPSLongitude" -> exif.getLatLong()?.let { abs(it[1]) }
                        else -> exif.getAttribute(tag)
                    }
                    result.success(value)
                }
            }
            "getAttributes" -> {
                val id: Int? = call.argument("id")
                if (id == null) {
                    result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                } else {
                    val exif = exifById[id]
                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }
                    // Only tags in this fixed list are read; any the file lacks are left out of
                    // the map rather than sent as null.
                    val keys = arrayOf("Artist", "ApertureValue", "CustomRendered", "DateTime", "DateTimeDigitized",
                        "DateTimeOriginal", "DigitalZoomRatio", "ExposureTime", "ExposureProgram", "FNumber",
                        "Flash", "FocalLength", "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp",
                        "GPSLatitudeRef", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp",
                        "ImageLength", "ImageUniqueID", "ImageWidth", "ISOSpeedRatings", "Make", "Model",
                        "Orientation", "Software", "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized",
                        "UserComment", "WhiteBalance")

                    val map: MutableMap<String?, Any?> = HashMap()
                    for (key in keys) {
                        val value = exif.getAttribute(key)
                        if (value != null) {
                            map[key] = value
                        }
                    }

                    // Added after the loop; neither key is in the list above, so nothing is
                    // overwritten. The values are unsigned, as in getAttribute.
                    val latLong = exif.getLatLong()
                    if (latLong != null) {
                        map["GPSLatitude"] = abs(latLong.get(0))
                        map["GPSLongitude"] = abs(latLong.get(1))
                    }
                    result.success(map)
                }
            }
            "setAttribute" -> {
                val id: Int? = call.argument("id")
                val key: String? = call.argument("tag")
                val value: String? = call.argument("value")
                if (id == null || key == null || value == null) {
                    result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                } else {
                    val exif = exifById[id]
                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }
                    // A single pair still goes through applyAttributes so that "GPSLatitude" or
                    // "GPSLongitude" receive the same parsing, range check and Ref handling as a
                    // batch.
                    applyAttributes(exif, mapOf(Pair(key, value)))
                    // Writes the changes back to the file. An exception from here or from
                    // applyAttributes propagates out of onMethodCall before result.success runs.
                    exif.saveAttributes()
                    result.success(null)
                }
            }
            "setAttributes" -> {
                val id: Int? = call.argument("id")
                // Coordinate values may arrive as Double or String; every other value must be a
                // String (see applyAttributes).
                val values: Map<String, Any?>? = call.argument("values")
                if (id == null || values == null) {
                    result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                } else {
                    val exif = exifById[id]
                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }
                    applyAttributes(exif, values)
                    exif.saveAttributes()
                    result.success(null)
                }
            }
            "close" -> {
                val id: Int? = call.argument("id")
                if (id == null) {
                    result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                } else {
                    // Removing an unknown id is not an error and still replies success; later
                    // calls with that id get NOT_FOUND.
                    exifById.remove(id)
                    result.success(null)
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Only the handler is cleared; cached ExifInterface entries remain in exifById.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // The Dart side must use this exact channel name for its calls to reach onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "native_exif")
        channel.setMethodCallHandler(this)
    }

    companion object {
        /**
         * Coordinates are validated and written first, then every other key is set in the map's
         * iteration order. A caller-supplied GPSLatitudeRef or GPSLongitudeRef is therefore
         * applied after the computed one and replaces it.
         */
        private fun applyAttributes(writer: ExifInterface, attributes: Map<String, Any?>) {
            // Apply location cords if available
            if (attributes.containsKey("GPSLatitude") || attributes.containsKey("GPSLongitude")) {
                var latitude: Any? = attributes["GPSLatitude"]
                var longitude: Any? = attributes["GPSLongitude"]
                // When only one coordinate is supplied, the other keeps its current signed value
                // from getLatLong. If the file has no location yet, it stays null and the type
                // check below throws NumberFormatException.
                if (latitude == null) {
                    // Write latitude with the original value
                    val latLong = writer.getLatLong()
                    if (latLong != null) {
                        latitude = latLong.get(0)
                    }
                }
                if (longitude == null) {
                    // Write longitude with the original value
                    val latLong = writer.getLatLong()
                    if (latLong != null) {
                        longitude = latLong.get(1)
                    }
                }
                if (latitude is String) {
                    latitude = latitude.toDouble()
                } else if (latitude !is Double) {
                    throw NumberFormatException("Invalid GPSLatitude value given. Must be of type Double or String.")
                }
                if (longitude is String) {
                    longitude = longitude.toDouble()
                } else if (longitude !is Double) {
                    throw NumberFormatException("Invalid GPSLongitude value given. Must be of type Double or String.")
                }
                val latitudeValue = latitude.toDouble()
                val longitudeValue = longitude.toDouble()
                // The explicit NaN test is needed because every comparison with NaN is false, so
                // NaN would slip past the range checks. Infinities fail the range checks. Nothing
                // is written to the ExifInterface if either check throws.
                if (latitudeValue < -90 || latitudeValue > 90 || java.lang.Double.isNaN(latitudeValue)) {
                    throw IllegalArgumentException("Latitude value $latitudeValue is not valid.")
                } else if (longitudeValue < -180 || longitudeValue > 180 || java.lang.Double.isNaN(longitudeValue)) {
                    throw IllegalArgumentException("Longitude value $longitudeValue is not valid.")
                }
                // Zero counts as N or E. Example: -33.9 is written as Ref "S" with
                // convertDecimalDegree(33.9).
                writer.setAttribute("GPSLatitudeRef", if (latitudeValue >= 0) "N" else "S")
                writer.setAttribute("GPSLatitude", convertDecimalDegree(abs(latitudeValue)))
                writer.setAttribute("GPSLongitudeRef", if (longitudeValue >= 0) "E" else "W")
                writer.setAttribute("GPSLongitude", convertDecimalDegree(abs(longitudeValue)))
            }

            // Apply other attributes
            for ((key, value) in attributes) {
                // The coordinate keys were already written as Ref plus rational above, so writing
                // their raw values again is skipped.
                if (key != "GPSLatitude" && key != "GPSLongitude") {
                    // A non-String value, including null, makes this cast throw. Keys set earlier
                    // in the same loop stay set on the cached ExifInterface, though unsaved.
                    writer.setAttribute(key, value as String)
                }
            }
        }

        /** Non-negative decimal degrees as the EXIF rational triple "d/1,m/1,s/10000". */
        private fun convertDecimalDegree(degrees: Double): String {
            // Worked example for 45.125: whole 45, minutes 7.5, wholeMinutes 7, seconds
            // round(0.5*60*10000) = 300000, giving "45/1,7/1,300000/10000". Fractions are
            // truncated at each step; only seconds are rounded.
            val whole = degrees.toLong()
            val minutes = (degrees - whole) * 60
            val wholeMinutes = minutes.toLong()
            val seconds = Math.round((minutes - wholeMinutes) * 60 * 10000)
            return "$whole/1,$wholeMinutes/1,$seconds/10000"
        }
    }
}
