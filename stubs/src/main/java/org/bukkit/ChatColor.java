// Stand-in for the Bukkit 1.8.8 API (org.bukkit.ChatColor), written for LobbyTools' build and tests.
package org.bukkit;

public enum ChatColor {
    /**
     * No colour constants, unlike Bukkit.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
                b[i] = '\u00A7';
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
}
