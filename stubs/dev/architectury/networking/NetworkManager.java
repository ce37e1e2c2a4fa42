// Stand-in for Architectury's NetworkManager, client to server only. The client and the
// integrated server share one JVM: a payload sent is encoded with its registered codec, decoded,
// and handed to the server's receiver, whose player is the client's own player.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<CustomPacketPayload.Type<?>, Receiver<?>> SERVER_RECEIVERS = new HashMap<>();

    private NetworkManager() {
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        // The side argument is ignored and every receiver goes into the server map, whereas
        // Architectury registers the receiver for the side it is given.
        SERVER_RECEIVERS.put(type, new Receiver<>(codec, receiver));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Receiver<?> receiver = SERVER_RECEIVERS.get(payload.type());
        if (receiver == null) throw new IllegalStateException("the server can't receive " + payload.type());
        receiver.deliver(payload);
    }

    public enum Side {
        C2S
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    private record Receiver<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            receiver.receive(codec.decode(buffer), new PacketContext() {
                @Override
                public Player getPlayer() {
                    return Minecraft.getInstance().player;
                }

                @Override
                public void queue(Runnable task) {
                    // Runs the task at once on the caller's thread, whereas Architectury queues it
                    // for the game's main thread.
                    task.run();
                }
            });
        }
    }
}
