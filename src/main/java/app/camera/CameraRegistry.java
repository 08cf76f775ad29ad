/*
 * Builds, once at construction, a lookup from CameraFacing to a camera2 camera id by asking the
 * system camera service for every camera and reading each one's lens facing; cameraCount holds the
 * total number of ids reported, and currentFacing starts as FRONT.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.HashMap;

public final class CameraRegistry {
    /**
     * Raw map with CameraFacing keys and String camera-id values; a facing with no matching camera
     * has no entry. Example: ids "0" back, "1" front and "2" external give REAR to "0", FRONT to
     * "1", and a cameraCount of 3.
     */
    public final HashMap cameraIdsByFacing;
    public int cameraCount;
    public CameraFacing currentFacing;

    public CameraRegistry(Context context) {
        CameraFacing fr = CameraFacing.FRONT;
        this.cameraIdsByFacing = new HashMap();
        this.cameraCount = 0;
        this.currentFacing = fr;
        CameraManager cam = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Set before the scan, so if reading characteristics later throws, the count keeps the
            // full total while the map holds only the cameras scanned so far; if listing the ids
            // throws, the count stays 0 and the map stays empty.
            this.cameraCount = cam.getCameraIdList().length;
            String[] cameraIds = cam.getCameraIdList();
            int index = 0;

            for (int count = cameraIds.length; index < count; ++index) {
                String cameraId = cameraIds[index];
                CameraCharacteristics characteristics = cam.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                int facing = lensFacing;

                switch (facing) {
                    // With several rear cameras, the last one scanned wins.
                    case CameraCharacteristics.LENS_FACING_BACK:
                        this.cameraIdsByFacing.put(CameraFacing.REAR, cameraId);
                        break;
                    case CameraCharacteristics.LENS_FACING_FRONT:
                        // keeps the first front camera found and goes on scanning
                        if (!this.cameraIdsByFacing.containsKey(fr)) {
                            this.cameraIdsByFacing.put(fr, cameraId);
                        }
                        break;
                    // External and any other lens facings are counted in cameraCount but never
                    // mapped.
                    default:
                        break;
                }
            }
        } catch (CameraAccessException e) {
        }
    }
}
