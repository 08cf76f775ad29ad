/*
 * Holds the GL ES 2.0 state for drawing one textured quad, plus static helpers that compile
 * shaders and read glGetError. The no-argument constructor builds the vertex buffer and an
 * identity stMatrix. The int constructor leaves every field unset so that a caller such as
 * TextureFrameRenderer can fill them. The two shader loaders differ only in how a glCreateShader
 * error surfaces: as a RuntimeException or as a checked GlException.
 */
package com.chat.android.conversation.attachment.video.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlHelper {

    /**
     * Four vertices of five floats each (x, y, z, then u, v), ordered as a triangle strip that
     * covers clip space from -1 to 1; vertex (-1, -1) samples texture (0, 0).
     */
    public static final float[] QUAD_VERTICES = {-1f, -1f, 0f, 0f, 0f, 1f, -1f, 0f, 1f, 0f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f, 1f, 1f,};
    public FloatBuffer vertexBuffer;

    public int program;
    public int textureId;
    public int textureHandle;
    public int positionHandle;



    public int stMatrixHandle;
    public int mvpMatrixHandle;

    public float[] mvpMatrix;
    public float[] stMatrix;

    public GlHelper() {
        // Same positions as QUAD_VERTICES but with u reversed, so (-1, -1) samples (1, 0).
        float[] vertices = {-1f, -1f, 0f, 1f, 0f, 1f, -1f, 0f, 0f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f};
        mvpMatrix = new float[16];
        stMatrix = new float[16];
        textureId = -12345;
        // Twenty floats at 4 bytes each gives 80 bytes; GL needs a direct, native-order buffer,
        // and position(0) rewinds it after the put.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertices)).position(0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    // leaves every field unset; the caller fills them in
    public GlHelper(int marker) {
    }


    /**
     * Loops until glGetError returns 0, which clears every queued flag, then throws once if any
     * flag was set; the error codes are not kept.
     */
    public static void checkGlErrorThrowing() throws GlException {
        boolean ok = true;
        while (GLES20.glGetError() != 0) {
            ok = false;
        }
        if (!ok) {
            throw new GlException("GLES20 error encountered (see log)");
        }
    }

    /**
     * Reads a single error flag only, so further queued errors stay pending.
     */
    public static void checkGlError(String op) {
        int error;
        if ((error = GLES20.glGetError()) != 0) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * A failed compile returns 0, which callers must check.
     */
    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed shader is deleted before 0 is returned, so its handle is not left allocated.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    public static int loadShaderChecked(int shaderType, String source) throws GlException {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlErrorThrowing();
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }


}
