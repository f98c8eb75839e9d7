/*
 * Computes the MD5 digest of a file as a 32-character lowercase hex string. Returns null when the
 * digest or the file can't be opened, and throws an unchecked exception when reading fails.
 */
package projekt.launcher.views

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Md5Calculator(private val updateFile: File) {
    fun compute(): String? {
        val digest = try { MessageDigest.getInstance("MD5") } catch (e: NoSuchAlgorithmException) {
            Log.e("MD5", "Exception while getting digest", e)
            return null
        }

        val stream = try { FileInputStream(updateFile) } catch (e: FileNotFoundException) {
            Log.e("MD5", "Exception while getting FileInputStream", e)
            return null
        }

        try {
            val buffer = ByteArray(8192)
            var read: Int
            try {
                // read returns -1 at end of file, which ends the loop; each chunk of up to 8192
                // bytes is fed to the digest.
                while (stream.read(buffer).also { read = it } > 0) {
                    digest.update(buffer, 0, read)
                }
                val md5sum = digest.digest()
                // Signum 1 keeps the value positive, so no minus sign is printed; a digest
                // starting with byte 0x0f gives 31 hex digits, and the padding below restores the
                // leading zero.
                val bigInt = BigInteger(1, md5sum)
                var output: String = bigInt.toString(16)
                // Left-pad the hex digest with zeroes to 32 characters
                output = String.format("%32s", output).replace(' ', '0')
                return output
            } catch (e: IOException) {
                // A read failure becomes a RuntimeException and is not reported as null, so
                // callers must handle it.
                throw RuntimeException("Unable to process file for MD5", e)
            }
        } finally {
            try {
                // Runs whether the hash succeeded or threw; a failed close is only logged.
                stream.close()
            } catch (e: IOException) {
                Log.e("MD5", "Exception on closing MD5 input stream", e)
            }
        }
    }
}
