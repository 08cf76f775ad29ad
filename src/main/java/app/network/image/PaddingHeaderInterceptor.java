package app.network.image;

import ii.g0_2;
import ii.j0_2;
import ii.s_2;
import ii.u_2;
import ii.y_2;

import app.chat.conversation.w_2;

import java.security.SecureRandom;
import java.util.Random;

public final class PaddingHeaderInterceptor implements y_2 {
    @Override
    public final j0_2 a(ni.f_2 chain) {
        w_2 request = chain.e;
        g0_2 newRequestBuilder = request.o();

        u_2 builder = (u_2) request.v;
        s_2 headerBuilder = builder.g();

        Random r = new SecureRandom();
        // Length is 1 to 63 characters, since nextInt(63) gives 0 to 62.
        int paddingLength = r.nextInt(63) + 1;

        char[] padding = new char[paddingLength];

        for (int i = 0; i < paddingLength; i++) {
            // Each character is '0' plus 0 to 73, which is code points 48 to 121.
            padding[i] = (char) (r.nextInt(74) + '0');
        }

        headerBuilder.a("X-SignalPadding", new String(padding));

        u_2 newHeaders = headerBuilder.c();
        // The rebuilt headers replace the copy's headers, so the new request carries the padding
        // and keeps everything else.
        newRequestBuilder.c = (newHeaders.g());

        return chain.b(newRequestBuilder.b());
    }

}
