/*
 * Stand-in for the push server (not part of this project). Usage: PushServer <port>. Prints lines
 * from clients; sends each stdin line ("adsType\ttitle\turl") to all, kept by adsType;
 * "requestAds\tN" resends type N's kept lines, "cancelAds\tN" forgets them.
 */
package pushserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class PushServer {

    private static final List<PrintWriter> sClients = new ArrayList<>();
    private static final Map<String, List<String>> sKept = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        new Thread(() -> lines(System.in, null)).start();
        while (true) {
            Socket socket = server.accept();
            InputStream in = socket.getInputStream();
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            synchronized (sKept) {
                sClients.add(out);
            }
            new Thread(() -> lines(in, out)).start();
        }
    }

    // Lines from stdin (client null) or a client.
    private static void lines(InputStream stream, PrintWriter client) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                synchronized (sKept) {
                    if (client == null) {
                        sKept.computeIfAbsent(f[0], k -> new ArrayList<>()).add(line);
                        for (PrintWriter c : sClients) {
                            c.println(line);
                        }
                    } else if (f.length > 1 && f[0].equals("requestAds")) {
                        sKept.getOrDefault(f[1], List.of()).forEach(client::println);
                    } else if (f.length > 1 && f[0].equals("cancelAds")) {
                        sKept.remove(f[1]);
                    }
                }
                if (client != null) {
                    System.out.println(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        synchronized (sKept) {
            sClients.remove(client);
        }
        if (client != null) {
            client.close();
        }
    }
}
