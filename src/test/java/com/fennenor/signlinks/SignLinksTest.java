/*
 * Runs the plugin end to end by feeding scripted player actions to the console-driven CraftServer
 * and comparing the chat lines it prints. Every run starts a fresh server over the same temporary
 * data folder, so links and config saved by one run are read back by the next.
 */
package com.fennenor.signlinks;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignLinksTest {

	private static final String[] LINK = {"perm signlinks.create", "look 1 2 3 OAK_SIGN", "/signlink https://e.org"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(bytes));
		try {
			CraftServer.main(new String[] {folder.getRoot().getPath()});
		} finally {
			System.setOut(out);
		}
		// Drops each section sign and the code character after it, so color codes do not appear in
		// the compared text.
		return bytes.toString().replaceAll("\u00a7.", "");
	}

	@Test
	public void signlinkNeedsPermissionSignAndUrl() throws Exception {
		// The script expects no output without the permission, then the sign error for stone,
		// usage when the URL is missing, and success last.
		assertEquals("You must be looking at a sign to do this.\nUsage: /signlink <url>\nNew sign link created successfully!\n",
				run("look 1 2 3 OAK_SIGN", "/signlink u", "perm signlinks.create", "look 4 5 6 STONE", "/signlink u", "look 1 2 3 OAK_SIGN", "/signlink", "/signlink u"));
	}

	@Test
	public void clickSendsSavedLinkWithConfiguredMessage() throws Exception {
		run(LINK);
		Path config = folder.getRoot().toPath().resolve("SignLinks/config.yml");
		// Rewrites the saved default message so the next run shows that the config file is read
		// again.
		Files.write(config, new String(Files.readAllBytes(config)).replace("'&9> Click here <'", "'&aOpen'").getBytes());
		// Only the first click hits the linked sign; a block one step away and a click on no block
		// print nothing.
		assertEquals("Open [https://e.org]\n", run("click 1 2 3 OAK_SIGN", "click 1 2 4 OAK_SIGN", "click"));
	}

	@Test
	public void breakRemovesLinkOnlyWithPermission() throws Exception {
		run(LINK);
		run(LINK);
		assertEquals("No permission!\n> Click here < [https://e.org]\n", run("break 1 2 3 OAK_SIGN", "click 1 2 3 OAK_SIGN"));
		assertEquals("Sign link removed successfully!\n", run("perm signlinks.remove", "break 1 2 3 OAK_SIGN", "click 1 2 3 OAK_SIGN"));
		// A fresh run confirms the removal was saved.
		assertEquals("", run("click 1 2 3 OAK_SIGN"));
	}
}
