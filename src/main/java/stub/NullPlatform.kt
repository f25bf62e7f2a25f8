package stub

import D2.z_2

import R2.J_2

import T.Format

import U4.M

import android.location.Location
import android.media.Image
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaDrmException
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import c0.L_2

import f0.ExoMediaDrm
import f0.KeyRequest
import f0.ProvisionRequest

import j0.A_2

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectOutputStream

/**
 * kind is read only by get(); values other than 20 and 21 all take its default branch.
 */
class NullPlatform(@JvmField val kind: Int) :
    q2.k_2,
    L.b_2,
    T0.g_2,
    U4.h_2,
    V0.j_2,
    u0.o_2,
    ExoMediaDrm,
    Preference.SummaryProvider<Preference>,
    c2.b_2,
    A_2,
    P2.a_2,
    k3.c_2,
    m1.b_2 {

    /**
     * The argument is ignored; every instance built this way has kind 6.
     */
    constructor(fragmentManager: D1.j_2) : this(6)

    /**
     * Decodes Base64, reads one object from the decoded bytes through M and casts it to List; a
     * non-List makes the cast throw. Only String elements are kept, so nulls and other types are
     * dropped silently.
     */
    override fun A(listString: String): List<Any> {
        val decoded = Base64.decode(listString, Base64.DEFAULT)
        val list = M(ByteArrayInputStream(decoded)).readObject() as List<*>
        val result = ArrayList<String>()
        for (item in list) if (item is String) result.add(item)
        return result
    }

    override fun B(newLoadingValue: Long, maxDuration: String) {}

    /**
     * Only this exact pair answers true; the capabilities argument is not consulted.
     */
    override fun C(feature: String, mimeType: String, codecCapabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun D(initData: L_2) {}

    /**
     * This and the other session-based DRM methods below (d, e, g, k, p, q, s) all throw
     * IllegalStateException with no side effects.
     */
    override fun E(sessionId: ByteArray): Z.CryptoConfig {
        throw IllegalStateException()
    }

    override fun F(newMaxFrequencyHz: Long) {}

    override fun G(): Boolean = false

    @Throws(MediaDrmException::class)
    override fun H(): ByteArray {
        // Session opening always fails with a checked MediaDrmException rather than
        // IllegalStateException.
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    /**
     * Tries three paths in order. If the client reports "location_updates_with_callback" at
     * version 1 or above, it sends the request with a callback binder as transaction 90.
     * Otherwise, with "get_last_location_with_request" at version 1 or above, it sends the request
     * and binder as transaction 82. Otherwise it runs transaction 7 synchronously and passes the
     * returned Location, possibly null, to callback.b. Each scan stops at the first feature whose
     * name matches, even when its version is too low.
     */
    override fun I(locationClient: Any, locationCallback: Any) {
        val callback = locationCallback as P2.TaskCompletionSource
        val fusedLocationProviderClient = locationClient as D2.k_2
        val locationRequest = G2.a_2(Long.MAX_VALUE, 0, false, null)
        
        var supportsCallback: Array<o2.Feature>? = null
        var supportsRequest: Array<o2.Feature>? = null
        var featureFound = false

        supportsCallback = fusedLocationProviderClient.getAvailableFeatures()
        if (supportsCallback != null) {
            for (feature in supportsCallback) {
                if ("location_updates_with_callback" == feature.name) {
                    if (feature.version >= 1L) {
                        featureFound = true
                    }
                    break
                }
            }
        }
        
        if (featureFound) {
            val service = fusedLocationProviderClient.getService() as z_2
            val callbackBinder = D2.g_2(1, callback)
            val request = D2.m_2(4, null, callbackBinder, null, null)
            
            val data = service.B()
            D2.d_2.b(data, locationRequest)
            D2.d_2.b(data, request)
            service.E(data, 90)
            return
        }
        
        // featureFound is still false here, since the first path returns, so this scan decides the
        // second path on its own.
        supportsRequest = fusedLocationProviderClient.getAvailableFeatures()
        if (supportsRequest != null) {
            for (feature in supportsRequest) {
                if ("get_last_location_with_request" == feature.name) {
                    if (feature.version >= 1L) {
                        featureFound = true
                    }
                    break
                }
            }
        }
        
        if (featureFound) {
            val service = fusedLocationProviderClient.getService() as z_2
            val callbackBinder = D2.g_2(1, callback)
            
            val data = service.B()
            D2.d_2.b(data, locationRequest)
            data.writeStrongBinder(callbackBinder)
            service.E(data, 82)
        } else {
            val service = fusedLocationProviderClient.getService() as z_2
            val data = service.B()
            val reply = Parcel.obtain()
            // On a RuntimeException the reply is recycled before rethrowing, and the request
            // parcel is recycled in every case. On success the reply is recycled only after the
            // Location is read from it.
            try {
                service.c.transact(7, data, reply, 0)
                reply.readException()
            } catch (e: RuntimeException) {
                reply.recycle()
                throw e
            } finally {
                data.recycle()
            }
            val location = D2.d_2.a(reply, Location.CREATOR) as Location?
            reply.recycle()
            callback.b(location)
        }
    }

    override fun J(format: Format): Boolean = false

    override fun a() {}

    override fun b(format: Format): V0.SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun c(i: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(i)
    }

    override fun d(sessionId: ByteArray, mimeType: String): Boolean {
        throw IllegalStateException()
    }

    override fun e(sessionId: ByteArray, keySetId: ByteArray) {
        throw IllegalStateException()
    }

    override fun f(format: Format): Int = 1

    override fun g(sessionId: ByteArray): Map<String, String> {
        throw IllegalStateException()
    }

    /**
     * Kind 20 maps to a fixed string and kind 21 to h2.a_2.f; every other kind, including 0, 1 and
     * 6 from the constructors here, builds a new j2.b_2(1) on each call.
     */
    override fun get(): Any {
        return when (kind) {
            20 -> "com.google.android.datatransport.events"
            21 -> h2.a_2.f
            else -> j2.b_2(1)
        }
    }

    override fun h(sessionId: ByteArray) {}

    override fun i(): y0.z_2 = A0.b_2(-9223372036854775807L)

    override fun j(): String? = null

    override fun k(scope: ByteArray, response: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    /**
     * Throws the argument itself, so L.a_2 has to be a Throwable for this to compile.
     */
    override fun l(loadable: L.a_2): Any {
        throw loadable
    }

    override fun m(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean = false

    override fun n(bytes: P2.i_2): Any? = null

    override fun o(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun p(): ProvisionRequest {
        throw IllegalStateException()
    }

    override fun q(response: ByteArray) {
        throw IllegalStateException()
    }

    /**
     * Always reports -1 regardless of the argument.
     */
    override fun r(bytesLoaded: y0.l_2): Long = -1L

    override fun release() {}

    override fun s(scope: ByteArray, list: MutableList<ByteArray>?, keyType: Int, map: HashMap<String, String>?): KeyRequest {
        throw IllegalStateException()
    }

    @Throws(IOException::class)
    override fun t(list: List<Any>): String {
        // Elements must be Serializable, or writeObject throws NotSerializableException, an
        // IOException. The flush pushes buffered object data into baos before its bytes are taken,
        // and Base64.DEFAULT inserts line breaks into longer output.
        val baos = ByteArrayOutputStream()
        val stream = ObjectOutputStream(baos)
        stream.writeObject(list)
        stream.flush()
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    override fun u() {}

    override fun v(sessionId: ByteArray, mediaDrmEventListener: b0.m_2?) {}

    @Throws(IOException::class)
    override fun w(inputData: Uri?, dataSource: Y.j_2): Any {
        // Only the first line of the stream is read and handed to W.z_2.P; inputData is not used.
        // Y.j_2 has to be an InputStream to be wrapped here.
        val line = BufferedReader(InputStreamReader(dataSource)).readLine()
        return W.z_2.P(line)
    }

    override fun x(): Int = 1

    /**
     * Throws ClassCastException for any Preference that is not an EditTextPreference. Null or
     * empty text shows the R.string.not_set resource instead.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        if (TextUtils.isEmpty(editTextPreference.text)) {
            return editTextPreference.context.getString(R.string.not_set)
        }
        return editTextPreference.text
    }

    override fun z(i: Int, fragmentManager: Any) {}

    companion object {
        /**
         * A shared kind-1 instance, built once when the companion initializes.
         */
        @JvmField
        val NO_OP = NullPlatform(1)
        @JvmField
        var instance: NullPlatform? = null
        @JvmField
        var secondaryInstance: NullPlatform? = null
        @JvmField
        var tertiaryInstance: NullPlatform? = null

        /**
         * Creates the kind-0 instance on first use; the lock on the companion keeps concurrent
         * first calls from creating two. secondaryInstance and tertiaryInstance are never assigned
         * here.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): NullPlatform {
            if (instance == null) {
                instance = NullPlatform(0)
            }
            return instance!!
        }

        @JvmStatic
        fun packBundle(value: Long, list: J_2): ByteArray {
            val mapper = C3.h_2(14)
            val mapped = ArrayList<Bundle>(list.size)
            for (o in list) {
                mapped.add(mapper.apply(o) as Bundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", mapped)
            bundle.putLong("d", value)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val marshall = parcel.marshall()
            parcel.recycle()
            return marshall
        }

        @JvmStatic
        fun mapLibraryName(name: String): String {
            return if (!name.startsWith("lib") || !name.endsWith(".so")) {
                System.mapLibraryName(name)
            } else {
                name
            }
        }

        // Copies the plane row by row into output, writing every outputStride bytes from outputOffset on
        @JvmStatic
        fun copyPlane(plane: Image.Plane, width: Int, height: Int, output: ByteArray, outputOffset: Int, outputStride: Int) {
            val buffer = plane.buffer
            buffer.rewind()
            val limit = buffer.limit()
            val rowStride = plane.rowStride
            // Ceiling division of the buffer size by rowStride, counting a final row shorter than
            // rowStride. Example: limit 1000, rowStride 256 gives (1000 + 255) / 256 = 4 rows.
            val ceil = (limit + rowStride) - 1

            val numRows = ceil / rowStride
            // An empty buffer gives zero rows. Returning here also keeps the next line from
            // dividing by zero.
            if (numRows == 0) return
            // Infers horizontal subsampling from vertical. Example: width 640, height 480, and a
            // plane of 240 rows give 480 / 240 = 2, so 320 samples per row; a full-size plane
            // gives all 640.
            val pixelsPerRow = width / (height / numRows)
            var inputIndex = 0
            var outputIndex = outputOffset
            for (row in 0 until numRows) {
                var currentInputIndex = inputIndex
                var currentOutputIndex = outputIndex
                for (col in 0 until pixelsPerRow) {
                    output[currentOutputIndex] = buffer.get(currentInputIndex)
                    currentOutputIndex += outputStride
                    currentInputIndex += plane.pixelStride
                }
                // Output rows are packed back to back, with no padding, because the next row
                // starts where this one ended. Input rows start every rowStride bytes.
                outputIndex = currentOutputIndex
                inputIndex += plane.rowStride
            }
        }
    }
}
