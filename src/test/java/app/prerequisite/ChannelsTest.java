/*
 * Robolectric tests for message-channel handling. Each test wires a PluginSupport built for one
 * role to an in-memory messenger or a registry, sends JSON-encoded messages or method calls, and
 * checks the decoded replies or side effects. The send helper turns the callback-style reply into
 * a return value. channel() supplies the codec and the queue that message handlers and
 * configuration replies share.
 */
package app.prerequisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.ranges.DelimitedRangeFunction;

import channels.EventSink;
import channels.JsonMethodCodec;
import channels.MessageHandler;

import com.tracelet.tracelet_android.service.HeadlessTaskService;

import core.Pair;
import core.Unit;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import messaging.InMemoryMessenger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.FlutterChannelRegistry;

import settings.SentConfiguration;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private static final JsonMethodCodec CODEC = JsonMethodCodec.INSTANCE;
    private final InMemoryMessenger messenger = new InMemoryMessenger();

    /**
     * The answer is read right after send returns, so only a reply given during that call is seen;
     * if none comes, "no reply" is left, which tells a missing reply apart from a null one.
     */
    private Object send(String channel, ByteBuffer message) {
        Object[] answer = {"no reply"};
        messenger.send(channel, message, reply -> answer[0] = CODEC.decodeMessage(reply));
        return answer[0];
    }

    /**
     * Each call returns new state with the shared codec and an empty queue; a test casts
     * configQueue back to ConcurrentLinkedQueue to inspect it.
     */
    private static ChannelState channel() {
        ChannelState channel = new ChannelState();
        channel.codec = CODEC;
        channel.configQueue = new ConcurrentLinkedQueue();
        return channel;
    }

    @Test
    public void localizationAnswersStringResources() {
        PluginSupport localization = new PluginSupport(messenger);
        localization.state = new PluginSupport(RuntimeEnvironment.getApplication(), 0);
        String method = "Localization.getStringResource";
        // A known resource name is answered with a one-element array holding its text, and an
        // unknown name with [null].
        assertEquals("[\"Prerequisite support\"]", send("flutter/localization", CODEC.encodeMethodCall(method, Map.of("key", "app_name"))).toString());
        assertEquals("[null]", send("flutter/localization", CODEC.encodeMethodCall(method, Map.of("key", "none"))).toString());
        // A method other than the lookup is still answered, with a three-element array.
        assertEquals(3, ((JSONArray) send("flutter/localization", CODEC.encodeMethodCall("other", null))).length());
    }

    @Test
    public void basicMessagesAreHandledAndAnswered() {
        MessageHandler echo = (message, reply) -> reply.reply("got " + message);
        // The handler's own reply passes back through the wrapper unchanged, so "hi" comes back as
        // "got hi".
        messenger.setMessageHandler("echo", new PluginSupport(echo, 4, channel()));
        assertEquals("got hi", send("echo", CODEC.encodeMessage("hi")));
        MessageHandler failing = (message, reply) -> {
            throw new IllegalStateException("broken");
        };
        messenger.setMessageHandler("failing", new PluginSupport(failing, 4, channel()));
        // A handler that throws still produces a reply, which decodes to null, so the sender is
        // not left waiting.
        assertNull(send("failing", CODEC.encodeMessage("hi")));
    }

    @Test
    public void eventSinkIsRegisteredUnderItsStream() {
        FlutterChannelRegistry registry = new FlutterChannelRegistry();
        PluginSupport registration = new PluginSupport(registry, 3, "events");
        EventSink sink = new EventSink() {
        };
        registration.register(sink);
        assertSame(sink, registry.sinks.get("events"));
        // After unregister the stream key is still present but maps to null, rather than the entry
        // being removed.
        registration.unregister();
        assertTrue(registry.sinks.containsKey("events"));
        assertNull(registry.sinks.get("events"));
    }

    @Test
    public void settingsReplyRemovesItsConfiguration() {
        ChannelState channel = channel();
        SentConfiguration first = new SentConfiguration(1);
        SentConfiguration second = new SentConfiguration(2);
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) channel.configQueue;
        queue.addAll(List.of(first, second));
        // Replying for the first configuration removes exactly that entry from the shared queue
        // and leaves the later one in place.
        new PluginSupport(first, 5, channel).reply(null);
        assertEquals(List.of(second), List.copyOf(queue));
    }

    @Test
    public void headlessEventsReachTheDartSide() throws Exception {
        List<Pair> calls = new ArrayList<>();
        messenger.setMessageHandler("headless_events", (message, reply) -> calls.add(CODEC.decodeMethodCall(message)));
        DelimitedRangeFunction dispatch = new DelimitedRangeFunction(2, new HeadlessTaskService(messenger));
        // Invoking the dispatcher returns Unit and sends a method call on headless_events whose
        // name is the event type and whose argument is the map as a JSON object.
        assertSame(Unit.INSTANCE, dispatch.invoke("location", Map.of("latitude", 52.5)));
        assertEquals("location", calls.get(0).first);
        assertEquals(52.5, ((JSONObject) calls.get(0).second).getDouble("latitude"), 0);
        // A null event name is rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> dispatch.invoke(null, Map.of()));
    }
}
