/*
 * Renders frames that a producer writes into a Surface as a full-screen quad on the current GL
 * surface. The constructor builds a GlHelper by hand, links an external-OES shader program,
 * creates a texture and wraps it in a SurfaceTexture and a Surface. onFrameAvailable may run on
 * another thread; it sets frameAvailable under frameLock. awaitFrame blocks on that lock, clears
 * the flag and latches the image with updateTexImage, and drawFrame then draws it using the
 * frame's transform matrix. The constructor needs a current GL context on its thread, and each
 * frame must be consumed by awaitFrame before the next one arrives.
 */
package com.chat.android.conversation.attachment.video.utils;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class TextureFrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    /**
     * Guards frameAvailable between the producer callback and awaitFrame.
     */
    public final Object frameLock = new Object();
    /**
     * Set by onFrameAvailable and cleared by awaitFrame.
     */
    public boolean frameAvailable;
    public GlHelper glHelper;

    public TextureFrameRenderer() {
        // The int constructor leaves fields unset, so they are filled here. Unlike the no-argument
        // constructor, the buffer here uses QUAD_VERTICES, where u is not reversed; 80 bytes holds
        // its 20 floats.
        GlHelper helper = new GlHelper(0);
        float[] mvpMatrix = helper.mvpMatrix = new float[16];
        float[] stMatrix = helper.stMatrix = new float[16];
        // Placeholder until glGenTextures assigns the real id further down.
        helper.textureId = -12345;
        ((Buffer) (helper.vertexBuffer = ByteBuffer.allocateDirect(80)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()).put(GlHelper.QUAD_VERTICES)).position(0);
        Matrix.setIdentityM(stMatrix, 0);
        glHelper = helper;
        // The vertex shader passes the position through uMVPMatrix and the texture coordinate
        // through uSTMatrix, which carries the SurfaceTexture's per-frame transform.
        String vertexShader = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n";
        // Frames from a SurfaceTexture arrive as external textures, so sampling them needs
        // samplerExternalOES and this extension.
        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n";
        // loadShader returns 0 on failure, which leaves program at 0.
        int vertexShaderId = GlHelper.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int program = 0;
        if (vertexShaderId != 0) {
            int fragmentShaderId = GlHelper.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
            if (fragmentShaderId != 0) {
                program = GLES20.glCreateProgram();
                GlHelper.checkGlError("glCreateProgram");
                if (program != 0) {
                    GLES20.glAttachShader(program, vertexShaderId);
                    GlHelper.checkGlError("glAttachShader");
                    GLES20.glAttachShader(program, fragmentShaderId);
                    GlHelper.checkGlError("glAttachShader");
                    GLES20.glLinkProgram(program);
                    int[] linkStatus = new int[1];
                    // A failed link deletes the program and resets it to 0.
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    if (linkStatus[0] != 1) {
                        GLES20.glDeleteProgram(program);
                        program = 0;
                    }
                }
            }
        }
        // The program is stored before the zero check, so a failed build leaves 0 in the helper
        // and then throws.
        helper.program = program;
        if (program == 0) {
            throw new RuntimeException("failed creating program");
        }

        // A lookup returns -1 when the name is not active in the linked program; each of the four
        // lookups throws in that case.
        helper.positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        GlHelper.checkGlError("glGetAttribLocation aPosition");
        if (helper.positionHandle == -1) {
            throw new RuntimeException("Could not getKey attrib location for aPosition");
        }
        helper.textureHandle = GLES20.glGetAttribLocation(helper.program, "aTextureCoord");
        GlHelper.checkGlError("glGetAttribLocation aTextureCoord");
        if (helper.textureHandle == -1) {
            throw new RuntimeException("Could not getKey attrib location for aTextureCoord");
        }
        helper.mvpMatrixHandle = GLES20.glGetUniformLocation(helper.program, "uMVPMatrix");
        GlHelper.checkGlError("glGetUniformLocation uMVPMatrix");
        if (helper.mvpMatrixHandle == -1) {
            throw new RuntimeException("Could not getKey attrib location for uMVPMatrix");
        }
        helper.stMatrixHandle = GLES20.glGetUniformLocation(helper.program, "uSTMatrix");
        GlHelper.checkGlError("glGetUniformLocation uSTMatrix");
        if (helper.stMatrixHandle == -1) {
            throw new RuntimeException("Could not getKey attrib location for uSTMatrix");
        }
        int[] numArray = new int[1];
        // External OES textures accept only CLAMP_TO_EDGE wrapping; minification uses NEAREST and
        // magnification uses LINEAR.
        GLES20.glGenTextures(1, numArray, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, helper.textureId = numArray[0]);
        GlHelper.checkGlError("glBindTexture mTextureID");
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlHelper.checkGlError("glTexParameter");
        // With an identity MVP, the quad's -1 to 1 positions map straight onto the full viewport.
        Matrix.setIdentityM(mvpMatrix, 0);
        (surfaceTexture = new SurfaceTexture(glHelper.textureId)).setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }


    /**
     * The loop does not retry: if the flag is still false after one wait of up to 2500 ms, the
     * method throws. An interrupt is rethrown unchecked.
     */
    public final void awaitFrame() {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    frameLock.wait(2500L);
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ex) {
                    throw new RuntimeException(ex);
                }
            }
            // Clearing the flag under the lock lets the next onFrameAvailable succeed instead of
            // throwing.
            frameAvailable = false;
        }

        // Latches the newest frame into the texture. It must run on the thread whose GL context
        // owns the texture.
        surfaceTexture.updateTexImage();
    }

    public final void drawFrame() {
        GlHelper helper = this.glHelper;
        SurfaceTexture texture = this.surfaceTexture;
        GlHelper.checkGlError("onDrawFrame start");
        float[] stMatrix = helper.stMatrix;
        // Reads the transform of the frame latched by the last updateTexImage, so awaitFrame must
        // come first.
        texture.getTransformMatrix(stMatrix);
        GLES20.glUseProgram(helper.program);
        GlHelper.checkGlError("glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, helper.textureId);
        FloatBuffer vertices = helper.vertexBuffer;
        ((Buffer) vertices).position(0);
        // The 20-byte stride spans one x, y, z, u, v vertex.
        GLES20.glVertexAttribPointer(helper.positionHandle, 3, GLES20.GL_FLOAT, false, 20, helper.vertexBuffer);
        GlHelper.checkGlError("glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(helper.positionHandle);
        GlHelper.checkGlError("glEnableVertexAttribArray maPositionHandle");
        ((Buffer) vertices).position(3);
        GLES20.glVertexAttribPointer(helper.textureHandle, 2, GLES20.GL_FLOAT, false, 20, helper.vertexBuffer);
        GlHelper.checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(helper.textureHandle);
        GlHelper.checkGlError("glEnableVertexAttribArray maTextureHandle");
        GLES20.glUniformMatrix4fv(helper.stMatrixHandle, 1, false, stMatrix, 0);
        GLES20.glUniformMatrix4fv(helper.mvpMatrixHandle, 1, false, helper.mvpMatrix, 0);
        // Four vertices form the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlHelper.checkGlError("glDrawArrays");
        // Blocks until GL has finished the draw, so the frame is complete when the method returns.
        GLES20.glFinish();
    }

    public final void release() {
        // Releases the Surface and drops the other references; the renderer cannot draw after
        // this.
        surface.release();
        surface = null;
        surfaceTexture = null;
        glHelper = null;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            // A second frame arriving before awaitFrame consumed the first throws instead of
            // overwriting it; notifyAll wakes the waiting thread.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

}
