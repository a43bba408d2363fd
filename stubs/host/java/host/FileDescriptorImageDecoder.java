package host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's legacy graphics (the only ones on every machine kind) decode an image from a
 * stream but not from a file descriptor, which is how Android 15 opens a file or content Uri for
 * ImageView.setImageURI. This reads the descriptor as a stream, as a device's decoder does.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileDescriptorImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
    }
}
