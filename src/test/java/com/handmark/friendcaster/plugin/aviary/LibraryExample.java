/*
 * Runs one pass through the client library and the account store, printing each result. It starts
 * ServerStandIn and builds a client with the same key and secret. It then gets the server time,
 * lists filters, uploads a 16×16 blue PNG, and renders both a 2×2 grid of the first filter's first
 * parameter and an action list on that image. Finally it stores two accounts, makes the second
 * active, and posts a session text to the receiver. Each step uses results from earlier ones, so
 * the order matters; nothing is asserted, and only an exception fails the run.
 */
package com.handmark.friendcaster.plugin.aviary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.android.feather.library.tracking.AviarySessionUploader;
import com.aviary.image.sdk.ActionListFactory;
import com.aviary.image.sdk.AviaryFX;
import com.aviary.image.sdk.AviaryImage;
import com.aviary.image.sdk.Filter;
import com.aviary.image.sdk.FiltersResponse;
import com.aviary.image.sdk.MoaActionList;
import com.aviary.image.sdk.RenderItem;
import com.aviary.image.sdk.RenderParameter;
import com.aviary.image.sdk.RenderResponse;
import com.aviary.image.sdk.Response;
import com.aviary.image.sdk.TicketFactory;
import com.aviary.image.sdk.TimeResponse;
import com.aviary.image.sdk.UploadResponse;
import com.aviary.image.sdk.standin.ServerStandIn;
import com.handmark.friendcaster.core.accounts.Account;
import com.handmark.friendcaster.core.accounts.AccountDatabaseHelper;
import com.handmark.friendcaster.core.accounts.AccountOpenHelperManager;
import com.handmark.friendcaster.core.accounts.AccountUtils;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library used as an app would use it, against the stand-in of its servers:
 * mvn -B test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	@Test
	public void run() throws Exception {
		// The client below must use this same pair, because the server rejects requests signed
		// with another secret.
		ServerStandIn server = ServerStandIn.start( "example-key", "example-secret" );
		try {
			AviaryFX aviary = new AviaryFX( "example-key", "example-secret", AviaryFX.createDefaultHttpClient() );

			Response<TimeResponse> time = aviary.getTime();
			// The server time is in milliseconds, so Date turns it straight into a printable time.
			System.out.println( "getTime: " + time.getStatus() + ", server time " + new Date( time.getServerTime() ) );

			// Later steps need the first filter to have at least one parameter, because
			// iterator().next() throws on an empty collection.
			Response<FiltersResponse> filters = aviary.getFilters();
			System.out.println( "getFilters: " + filters.getStatus() );
			for ( Filter filter : filters.getData().getFilters() ) {
				System.out.println( "  filter " + filter.getUid() + " " + filter.getLabel() + ", "
						+ filter.getFilterMetadata().getParameters().size() + " parameters" );
			}

			Bitmap bitmap = Bitmap.createBitmap( 16, 16, Bitmap.Config.ARGB_8888 );
			bitmap.eraseColor( Color.BLUE );
			Response<UploadResponse> upload = aviary.upload( bitmap, Bitmap.CompressFormat.PNG, 100 );
			// The uploaded image is the input for both renders below.
			AviaryImage image = upload.getData().getImage();
			System.out.println( "upload: " + upload.getStatus() + ", " + image.getStringUrl() );

			Filter filter = filters.getData().getFilters()[0];
			// Takes the first parameter in the collection's iteration order.
			RenderParameter parameter = filter.getFilterMetadata().getParameters().iterator().next();
			Response<RenderResponse> grid = aviary.renderTumbnailGrid(
					TicketFactory.create( filter, image, Collections.singletonList( parameter ) ), 2, 2 );
			System.out.println( "renderTumbnailGrid: " + grid.getStatus() + ", " + grid.getData().getImage().getStringUrl() );
			for ( RenderItem cell : grid.getData().getGrid().getEntries() ) {
				// Every cell carries the ticket's single parameter, so index 0 always exists.
				RenderParameter sent = cell.getParams().get( 0 );
				System.out.println( "  cell " + cell.getCol() + "," + cell.getRow() + ": " + sent.getLabel() + "=" + sent.getValue() );
			}

			MoaActionList actions = ActionListFactory.createNew( image );
			Action blur = new Action( "blur" );
			blur.setValue( "radius", 4 );
			actions.add( blur );
			Response<RenderResponse> render = aviary.render( actions );
			System.out.println( "render of an action list: " + render.getStatus() + ", " + render.getData().getImage().getStringUrl() );

			Context context = RuntimeEnvironment.getApplication();
			// Taken from the shared helper and released once both writes are done, so each
			// getHelper is matched by one release before AccountUtils reads.
			AccountDatabaseHelper helper = AccountOpenHelperManager.getHelper( context );
			Account.insertOrUpdateAccount( helper, new Account( "1", "anna", "token-1", 0 ) );
			Account.insertOrUpdateAccount( helper, new Account( "2", "bob", "token-2", 0 ) );
			AccountOpenHelperManager.releaseHelper();
			// The account is looked up by id, so the stored copy is the one made active.
			AccountUtils.setActiveAccount( context, AccountUtils.getAccount( context, "2" ) );
			System.out.println( "active account: " + AccountUtils.getActiveAccount( context ).getUserName() );

			// Runs while the server is still up, before the finally block stops it.
			boolean uploaded = new AviarySessionUploader().uploadSessions( "sessions: 1" );
			System.out.println( "session upload: " + uploaded + ", the receiver got " + server.sessions() );
		} finally {
			// Stopped even when a step throws, so the server does not outlive the run.
			server.stop();
		}
	}
}
