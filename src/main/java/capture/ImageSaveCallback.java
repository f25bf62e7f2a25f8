package capture;

import camera.CameraController;

/**
 * Told where a captured image was saved; errors go to the controller's events.
 */
public abstract class ImageSaveCallback {
    public final CameraController controller;

    protected ImageSaveCallback(CameraController controller) {
        this.controller = controller;
    }

    /**
     * Called with the saved file's path; failures go to controller.events instead.
     */
    public abstract void onSaved(String path);
}
