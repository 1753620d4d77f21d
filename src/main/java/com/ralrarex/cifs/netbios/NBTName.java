/*
 * Converts names to and from a NetBIOS wire form in two stages. First, the part before the first
 * dot is spread over 32 letters, two per character, then padded and terminated. Second, every
 * dot-separated label gets a one-character length prefix. The constructor runs encode once and
 * keeps both the input and the result, and decode reverses both stages.
 */
package com.ralrarex.cifs.netbios;

import java.util.StringTokenizer;

/**
 * Class that encapsulates all of the encoding/decoding obfuscation of names as
 * they cross the wire. The reference to find some of this stuff is the RFCs for
 * NetBIOS.
 * 
 */
public class NBTName {

  StringBuffer encodedName = new StringBuffer();
  String originalName;

  public NBTName(String inName) {
    encodedName = NBTName.encode(inName);
    originalName = inName;
  }

  public static StringBuffer encode(String name) {
    StringBuffer retBuffer;
    int index = name.indexOf('.'); // for domain names
    if (index == -1) { // No separation
      retBuffer = NBTName.levelOneEncode(name, "CA");
    } else {
      // Only the first label is letter-encoded; any domain suffix, dot included, is appended
      // unchanged for levelTwoEncode to split.
      retBuffer = NBTName.levelOneEncode(name.substring(0, index), "CA");
      retBuffer.append(name.substring(index));
    }
    retBuffer = NBTName.levelTwoEncode(retBuffer.toString());
    return retBuffer;
  }

  public static StringBuffer decode(String encodedName) {
    StringBuffer retBuffer = new StringBuffer();
    StringBuffer baseName = new StringBuffer();
    StringBuffer encoded = new StringBuffer(encodedName);
    // The first character is the first label's length (32 when produced by encode), so
    // substring(1, length + 1) takes exactly that label.
    int length = encoded.charAt(0);
    baseName.append(encoded.substring(1, length + 1));
    baseName = NBTName.levelOneDecode(baseName.toString());
    retBuffer.append(baseName);
    encoded.delete(0, length + 1);
    while (encoded.length() > 0) {
      retBuffer.append('.');
      length = encoded.charAt(0);
      retBuffer.append(encoded.substring(1, length + 1));
      encoded.delete(0, length + 1);
    }
    return retBuffer;
  }

  private static StringBuffer levelOneEncode(String name, String paddingString) {
    StringBuffer encoded = new StringBuffer();
    for (int x = 0; x < name.length(); x++) {
      char currentChar = name.charAt(x);
      // Characters beyond the sixteenth are dropped, since sixteen already fill 32 letters.
      if (encoded.length() >= 32) {
        break;
      }

      // Each character splits into high and low nibbles, each offset from 'A'; for example 'A'
      // (0x41) becomes "EB".
      char firstChar = (char) (((currentChar & 0xf0) >> 4) + 'A');
      char secondChar = (char) ((currentChar & 0xf) + 'A');
      encoded.append(firstChar);
      encoded.append(secondChar);
    }
    while (encoded.length() < 32) {
      encoded.append(paddingString);
    }
    // When the name has 16 or more characters, this overwrites the encoding of its sixteenth
    // character.
    encoded.replace(30, 32, "AA");
    return encoded;
  }

  private static StringBuffer levelOneDecode(String encodedName) {
    StringBuffer decoded = new StringBuffer();
    StringBuffer encoded = new StringBuffer(encodedName);

    // Remove any trailing characters
    while (encoded.toString().endsWith("CA") || encoded.toString().endsWith("AA")) {
      // This strips the padding and terminator that levelOneEncode added before the pairs are
      // decoded.
      encoded.delete(encoded.length() - 2, encoded.length());
    }

    // Reverse the process
    for (int x = 0; x < encoded.length(); x += 2) {
      char firstChar = encoded.charAt(x);
      char secondChar = encoded.charAt(x + 1);
      firstChar -= 'A';
      secondChar -= 'A';
      char finalChar = (char) ((firstChar << 4) + secondChar);
      decoded.append(finalChar);
    }

    return decoded;
  }

  private static StringBuffer levelTwoEncode(String name) {
    StringBuffer encoded = new StringBuffer();

    StringTokenizer stringTokenizer = new StringTokenizer(name, ".");
    while (stringTokenizer.hasMoreTokens()) {
      String token = stringTokenizer.nextToken();
      // The length is stored as a single char, so the 32-letter first label becomes char 32
      // followed by its letters; empty labels from consecutive dots are skipped by the tokenizer.
      encoded.append((char) token.length());
      encoded.append(token);
    }
    return encoded;
  }

  public String getName() {
    return this.originalName;
  }

  public String getEncodedName() {
    return this.encodedName.toString();
  }
}
