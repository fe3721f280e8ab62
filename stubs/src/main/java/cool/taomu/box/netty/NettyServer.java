/*
 * Stand-in for the MQTT NettyServer of the cool.taomu.box netty library (outside code, not this
 * project's): a plain MQTT listener on Netty's MQTT codec, on the loopback address at the setting
 * mqtt.port. It answers CONNECT with CONNACK, SUBSCRIBE with SUBACK and PINGREQ with PINGRESP, and
 * closes the connection on DISCONNECT or a packet it cannot decode. It is no broker: nothing is
 * stored, published or routed.
 */
package cool.taomu.box.netty;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.MultiThreadIoEventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioIoHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.mqtt.MqttConnectReturnCode;
import io.netty.handler.codec.mqtt.MqttDecoder;
import io.netty.handler.codec.mqtt.MqttEncoder;
import io.netty.handler.codec.mqtt.MqttMessage;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttSubscribeMessage;
import io.netty.handler.codec.mqtt.MqttTopicSubscription;

import java.net.InetAddress;

public class NettyServer {
	@Inject
	@Named("mqtt.port")
	private int port;

	public void start() throws InterruptedException {
		final ChannelInitializer<SocketChannel> initializer = new ChannelInitializer<SocketChannel>() {
			@Override
			protected void initChannel(final SocketChannel channel) {
				channel.pipeline().addLast(new MqttDecoder(), MqttEncoder.INSTANCE, new SimpleChannelInboundHandler<MqttMessage>() {
					@Override
					protected void channelRead0(final ChannelHandlerContext ctx, final MqttMessage msg) {
						NettyServer.answer(ctx, msg);
					}
				});
			}
		};
		new ServerBootstrap().group(new MultiThreadIoEventLoopGroup(NioIoHandler.newFactory()))
			.channel(NioServerSocketChannel.class).childHandler(initializer)
			.bind(InetAddress.getLoopbackAddress(), this.port).sync();
	}

	private static void answer(final ChannelHandlerContext ctx, final MqttMessage msg) {
		if (msg.decoderResult().isFailure()) {
			ctx.close();
			return;
		}
		switch (msg.fixedHeader().messageType()) {
			case CONNECT:
				ctx.writeAndFlush(MqttMessageBuilders.connAck().returnCode(MqttConnectReturnCode.CONNECTION_ACCEPTED).build());
				break;
			case SUBSCRIBE:
				final MqttSubscribeMessage subscribe = (MqttSubscribeMessage) msg;
				final MqttMessageBuilders.SubAckBuilder subAck = MqttMessageBuilders.subAck().packetId(subscribe.variableHeader().messageId());
				for (final MqttTopicSubscription topic : subscribe.payload().topicSubscriptions()) {
					subAck.addGrantedQos(topic.qualityOfService());
				}
				ctx.writeAndFlush(subAck.build());
				break;
			case PINGREQ:
				ctx.writeAndFlush(MqttMessage.PINGRESP);
				break;
			case DISCONNECT:
				ctx.close();
				break;
			default:
				break;
		}
	}
}
