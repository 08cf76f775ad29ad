/*
 * Decodes a DVB application information section into metadata entries. It checks the table id,
 * reads the section length, and walks each application's descriptors, keeping the base URL from a
 * protocol-3 transport descriptor and the path from a tag-21 descriptor. Only applications with
 * both parts yield an entry holding base plus path. If none qualify, it returns null.
 */
package app.chat.metadata;

import com.bumptech.glide.ChatHelpers;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import bits.BitReader;

import decoder.MetadataBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import java.nio.charset.StandardCharsets;

public final class DvbAppInfoDecoder extends ChatHelpers
{
    public DvbAppInfoDecoder()
    {
    }

    @Override
    public final Metadata g(MetadataBuffer inputBuffer, ByteBuffer buffer)
    {
        return DvbAppInfoDecoder.parseAit(buffer);
    }

    private static Metadata parseAit(ByteBuffer byteBuffer)
    {
        // get() reads the first byte as the table id and rejects any other section at once.
        if(byteBuffer.get() != 0x74) // app_info_section
            return null;

        BitReader reader = new BitReader(byteBuffer.array(), byteBuffer.limit());
        // The 12 skipped bits are the 8-bit table id and four header flag bits that come before
        // the 12-bit section length.
        reader.skipBits(12);
        int sectionLength = reader.readBits(12);
        // The section length counts bytes after that field, including a 4-byte CRC, so subtracting
        // 4 stops before the CRC. Example: position 3 and length 100 give an end of 99.
        int sectionEnd = reader.getBytePosition() + sectionLength - 4;

        // Skips fixed header fields, then the common descriptors by their 12-bit byte length, then
        // 16 more bits that precede the application loop.
        reader.skipBits(44);
        reader.skipBytes(reader.readBits(12));
        reader.skipBits(16);

        String baseUrl;
        String path;
        ArrayList table = new ArrayList();

        while(reader.getBytePosition() < sectionEnd)
        {
            // After 48 skipped bits, the next 8 bits become applicationId for the table entry.
            reader.skipBits(48);
            int applicationId = reader.readBits(8);
            reader.skipBits(4);
            int applicationDescriptorsLoopLength = reader.readBits(12);
            int applicationDescriptorsEnd = reader.getBytePosition() + applicationDescriptorsLoopLength;
            // Reset for each application so that parts found in one application never carry over
            // to the next.
            baseUrl = null;
            path = null;

            while(reader.getBytePosition() < applicationDescriptorsEnd)
            {
                int applicationDescriptorTag = reader.readBits(8);
                int applicationDescriptorLoopLength = reader.readBits(8);
                int nextDescriptorEnd = reader.getBytePosition() + applicationDescriptorLoopLength;

                if(applicationDescriptorTag == 2) // transport_protocol_descriptor
                {
                    int protocolId = reader.readBits(16);
                    reader.skipBits(8); // transport_protocol_label

                    if(protocolId == 3)
                    {
                        // A descriptor can list several URL entries; each one overwrites baseUrl,
                        // so the last one wins.
                        while(reader.getBytePosition() < nextDescriptorEnd)
                        {
                            int urlLength = reader.readBits(8);
                            byte[] urlBytes = new byte[urlLength];
                            reader.readBytes(urlLength, urlBytes);
                            baseUrl = new String(urlBytes, StandardCharsets.US_ASCII);
                            int urlExtensionCount = reader.readBits(8);

                            for(int i = 0; i < urlExtensionCount; ++ i)
                            {
                                int urlExtensionLength = reader.readBits(8);
                                reader.skipBytes(urlExtensionLength);
                            }
                        }
                    }
                }
                else if(applicationDescriptorTag == 21)
                {
                    // The whole descriptor payload is taken as the path.
                    byte[] pathBytes = new byte[applicationDescriptorLoopLength];
                    reader.readBytes(applicationDescriptorLoopLength, pathBytes);
                    path = new String(pathBytes, StandardCharsets.US_ASCII);
                }

                // Jumps to the descriptor end in bits, whatever was read, so unknown tags and
                // partly read payloads are skipped cleanly.
                reader.setPosition(nextDescriptorEnd * 8);
            }

            reader.setPosition(applicationDescriptorsEnd * 8);

            // An application missing either part is dropped silently.
            if(baseUrl == null || path == null)
                continue;

            // Example: base "host/app/" and path "index.html" give "host/app/index.html"; no
            // separator is added.
            String url = baseUrl.concat(path);
            table.add(new AppInfoTable(applicationId, url));
        }

        if(! table.isEmpty())
            return new Metadata(table);
        else
            return null;
    }
}
