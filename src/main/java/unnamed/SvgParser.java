/*
 * Parses an SVG stream into an SvgDocument held by the returned SvgParser. The input is made
 * markable, sniffed for a gzip header and decompressed if needed, then its first 4096 bytes are
 * scanned for entity declarations to choose a parser: a SAX XMLReader driven by an
 * SvgContentHandler, or the state's own parseDocument. Both paths work on the same SvgParserState,
 * whose document becomes the result, and the stream is closed whether parsing succeeds or throws.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class SvgParser {
    public SvgDocument svg;

    public static SvgParser parse(InputStream inputStream) throws SvgParseException {
        SvgParserState svgParserState = new SvgParserState();
        boolean hasEntities = false;
        svgParserState.document = null;
        svgParserState.currentElement = null;
        svgParserState.inDefs = false;
        svgParserState.inStyle = false;
        svgParserState.styles = null;
        svgParserState.gradients = null;
        svgParserState.inText = false;
        svgParserState.pendingText = null;
        svgParserState.checkEntities = true;
        // The gzip sniff and the entity scan both peek and then rewind with mark and reset, which
        // needs a stream that supports marking.
        InputStream bufferedInputStream = !inputStream.markSupported() ? new BufferedInputStream(inputStream) : inputStream;
        // A failed sniff is ignored, so decompression is skipped and parsing continues with the
        // stream wherever it was left.
        try {
            // 35615 is the GZIP magic number 0x8b1f read as two little-endian bytes
            bufferedInputStream.mark(3);
            // Reads two bytes as a little-endian value, and mark(3) keeps them replayable. On a
            // stream shorter than two bytes read returns -1, so the sum becomes -257 or below 32
            // and cannot equal the magic value.
            int read = bufferedInputStream.read() + (bufferedInputStream.read() << 8);
            bufferedInputStream.reset();
            if (read == 35615) {
                // The decompressed stream gets a fresh BufferedInputStream so the later mark and
                // reset in the entity scan still work.
                bufferedInputStream = new BufferedInputStream(new GZIPInputStream(bufferedInputStream));
            }
        } catch (IOException ignored) {
        }
        try {
            try {
                try {
                    if (svgParserState.checkEntities) {
                        bufferedInputStream.mark(4096);
                        byte[] buffer = new byte[4096];
                        // A single read may return fewer than 4096 bytes, or -1 at end of stream,
                        // which Math.max turns into an empty string; the bytes are decoded with
                        // the platform default charset only for this text search.
                        int bytesRead = bufferedInputStream.read(buffer);
                        String str = new String(buffer, 0, Math.max(bytesRead, 0));
                        bufferedInputStream.reset();
                        if (str.contains("<!ENTITY ")) {
                            hasEntities = true;
                        }
                    }
                    // documents that declare entities are read with the SAX parser
                    if (hasEntities) {
                        try {
                            SAXParserFactory factory = SAXParserFactory.newInstance();
                            // With both features off, the SAX reader does not load external
                            // general or parameter entities; entities declared inside the document
                            // are still processed.
                            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            SAXParser saxParser = factory.newSAXParser();
                            XMLReader xmlReader = saxParser.getXMLReader();
                            SvgContentHandler svgContentHandler = new SvgContentHandler(svgParserState);
                            xmlReader.setContentHandler(svgContentHandler);
                            // The same handler object is also the lexical handler, so besides
                            // element callbacks it receives lexical events such as comments, CDATA
                            // and DTD boundaries.
                            xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", svgContentHandler);
                            xmlReader.parse(new InputSource(bufferedInputStream));
                        } catch (ParserConfigurationException e) {
                            throw new SvgParseException("XML parser problem", e);
                        } catch (SAXException e2) {
                            throw new SvgParseException("SVG parse error", e2);
                        } catch (IOException e3) {
                            throw new SvgParseException("Stream error", e3);
                        }
                    } else {
                        svgParserState.parseDocument(bufferedInputStream);
                    }
                } catch (IOException e4) {
                    // If the entity scan itself fails, parsing falls back to parseDocument after
                    // logging, so entity declarations in the file may not be handled.
                    Log.e("SVGParser", "Error occurred while performing check for entities.  File may not be parsed correctly if it contains entity definitions.", e4);
                    svgParserState.parseDocument(bufferedInputStream);
                }
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                    Log.e("SVGParser", "Exception thrown closing input stream");
                }
                SvgParser svgParser = new SvgParser();
                svgParser.svg = svgParserState.document;
                return svgParser;
            } catch (Throwable th) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                    Log.e("SVGParser", "Exception thrown closing input stream");
                }
                throw th;
            }
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) th;
    }
}
